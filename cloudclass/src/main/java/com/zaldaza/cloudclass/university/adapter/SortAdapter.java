/*
 * Feeds a ListView with student rows (name and photo) and shows a letter header above the first
 * row of each letter group. Each row's group key is the first character of its sort letters. A row
 * gets a header when getPositionForSection finds no earlier row with that key. The list is held by
 * reference, so callers swap it with setList or updateListView, and only updateListView asks the
 * view to redraw.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.StuVO;
import com.zaldaza.zybaseandroid.util.ImageLoader;

import java.util.List;

/**
 * 排序
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Backing rows, expected to be already grouped by sort letters; getCount reads its size, so it
     * must be non-null before the list is shown.
     */
    private List<StuVO> list = null;
    private Context mContext;
    private ListView listView;//外面传进来

    //添加构造方法
    public SortAdapter(Context mContext, List<StuVO> list, ListView listView) {
        this.mContext = mContext;
        this.list = list;
        this.listView = listView;
    }

    public void setList(List<StuVO> list) {
        this.list = list;
    }

    /**
     * Replaces the rows and notifies observers so visible rows rebind; setList only swaps the
     * reference.
     */
    public void updateListView(List<StuVO> list) {
        this.list = list;
        notifyDataSetChanged();//刷新数据
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycles the row view through a holder stored as a tag keyed by the view's own id, then
     * decides header visibility. Example: sort letters A, A, B give sections 65, 65, 66. Position
     * 1 finds A first at 0 and hides its header, while position 2 finds B first at 2 and shows it.
     */
    public View getView(final int position, View view, ViewGroup arg2) {
        final StuVO vo = list.get(position);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.catalogView = (TextView) view.findViewById(R.id.catalog);
            viewHolder.titleImageView = (ImageView) view.findViewById(R.id.titleImage);
            // The else branch fetches the holder with the same key, so both calls must keep using
            // view.getId().
            view.setTag(view.getId(), viewHolder);
        }else{
            viewHolder=(ViewHolder) view.getTag(view.getId());
        }


        //根据位置获取分类的首字母的Char ASCII值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(vo.getSortLetters());
        } else {
            viewHolder.catalogView.setVisibility(View.GONE);
        }

        viewHolder.titleView.setText(this.list.get(position).getStuName());
        ImageLoader.getInstance().displayImage(viewHolder.titleImageView, vo.getPhoto(), R.mipmap.ic_man_circle);
        return view;
    }


    final static class ViewHolder {
        TextView catalogView;
        TextView titleView;
        //头像
        ImageView titleImageView;
    }


    //根据ListView中当前展示的position调用getSectionForPosition获取该分类下的第一个字母的ACSII
    public int getSectionForPosition(int position) {
        // charAt(0) needs at least one character, so every row's sort letters must be non-empty.
        return list.get(position).getSortLetters().charAt(0);
    }

    //根据分类的首字母ACSII值调用getPositionForSection获取该Char的位置
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each call can take up to getCount steps, and getView calls
        // it for every row; returns -1 when no row's upper-cased first character equals section.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    public Object[] getSections() {
        return null;
    }

}
