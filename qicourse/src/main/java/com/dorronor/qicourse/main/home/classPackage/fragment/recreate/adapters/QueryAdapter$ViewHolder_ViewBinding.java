/*
 * Binds the twelve views of one query row to the fields of QueryAdapter.ViewHolder, then releases
 * them. The constructor looks up each view by id inside the row's root view, casts it and stores
 * it on the holder. unbind clears those fields and the held target, and it works only once.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.views.FlowLayout;

public class QueryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; a null value means the bindings were already
   * released.
   */
  private QueryAdapter.ViewHolder target;

  @UiThread
  public QueryAdapter$ViewHolder_ViewBinding(QueryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id, or the view there is of another
    // class, the lookup throws and names the quoted field in its message.
    target.ivItemQueryHead = Utils.findRequiredViewAsType(source, R.id.iv_item_query_head, "field 'ivItemQueryHead'", ImageView.class);
    target.tvItemQueryName = Utils.findRequiredViewAsType(source, R.id.tv_item_query_name, "field 'tvItemQueryName'", TextView.class);
    target.tvItemQueryTime = Utils.findRequiredViewAsType(source, R.id.tv_item_query_time, "field 'tvItemQueryTime'", TextView.class);
    target.tvItemQueryDel = Utils.findRequiredViewAsType(source, R.id.tv_item_query_del, "field 'tvItemQueryDel'", TextView.class);
    target.tvItemQueryContent = Utils.findRequiredViewAsType(source, R.id.tv_item_query_content, "field 'tvItemQueryContent'", TextView.class);
    target.rvItemQuery = Utils.findRequiredViewAsType(source, R.id.rv_item_query, "field 'rvItemQuery'", RecyclerView.class);
    target.flitemquery = Utils.findRequiredViewAsType(source, R.id.fl_item_query, "field 'flitemquery'", FlowLayout.class);
    target.tvItemQueryZan = Utils.findRequiredViewAsType(source, R.id.tv_item_query_zan, "field 'tvItemQueryZan'", TextView.class);
    target.tvItemQueryDiscyss = Utils.findRequiredViewAsType(source, R.id.tv_item_query_discyss, "field 'tvItemQueryDiscyss'", TextView.class);
    target.tvitemquery_grade = Utils.findRequiredViewAsType(source, R.id.tv_item_query_grade, "field 'tvitemquery_grade'", TextView.class);
    target.tvitemquerytime2 = Utils.findRequiredViewAsType(source, R.id.tv_item_query_time2, "field 'tvitemquerytime2'", TextView.class);
    target.llitemquery = Utils.findRequiredViewAsType(source, R.id.ll_item_query, "field 'llitemquery'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the binding holds nothing even if a
    // later step fails.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.ivItemQueryHead = null;
    target.tvItemQueryName = null;
    target.tvItemQueryTime = null;
    target.tvItemQueryDel = null;
    target.tvItemQueryContent = null;
    target.rvItemQuery = null;
    target.flitemquery = null;
    target.tvItemQueryZan = null;
    target.tvItemQueryDiscyss = null;
    target.tvitemquery_grade = null;
    target.tvitemquerytime2 = null;
    target.llitemquery = null;
  }
}
