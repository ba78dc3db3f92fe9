/*
 * Lists ScheduleVO sign-in entries, mixing section rows and item rows. getDefItemViewType chooses
 * by isSection. Section rows are a TextView built in code and tagged with an id made when the
 * adapter is created; item rows inflate item_sign_up. convert fills either the section text or the
 * class name, lecturer, start time, sign-up mark and divider.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.ScheduleVO;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SignUpAdapter extends BaseQuickAdapter<ScheduleVO, BaseViewHolder> {
    private final int TYPE_SECTION = 0;
    private final int TYPE_ITEM = 1;
    /**
     * The id is generated per adapter instance so convert can find the code-built heading with
     * setText. It is assigned in onCreateDefViewHolder and read in convert.
     */
    private final int SECTIONID = View.generateViewId();

    public SignUpAdapter(List<ScheduleVO> data) {
        super(R.layout.item_sign_up, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        ScheduleVO vo = getItem(position);
        return vo.isSection() ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == TYPE_SECTION) {
            // The heading is full screen width, 35dp high, 16sp and centred black. Its initial
            // text is replaced in convert by the item's section.
            TextView sectionTv = new TextView(mContext);
            sectionTv.setId(SECTIONID);
            sectionTv.setText("签到情况");
            sectionTv.setGravity(Gravity.CENTER);
            sectionTv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            sectionTv.setWidth(DensityUtil.getScreenWidth(mContext));
            sectionTv.setHeight(DensityUtil.dp2px(mContext,35));
            sectionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder = new BaseViewHolder(sectionTv);
        } else {
            holder = super.onCreateDefViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleVO item) {
        if (helper.getItemViewType() == TYPE_ITEM) {
            // The divider is hidden only on the last row: with 5 items, position 4 equals size -
            // 1, so it is hidden.
            helper.setText(R.id.text_title, item.getClassesName())
                    .setText(R.id.text_teacher, item.getLecturerName())
                    .setText(R.id.text_classTime, "于" + item.getClassTime() + "开始签到")
                    .setVisible(R.id.image_sign_up, item.isSignUp())
                    .setVisible(R.id.viewDivier, (helper.getAdapterPosition() != getData().size() - 1));
        } else {
            // Section rows show only the item's section text, looked up through SECTIONID.
            helper.setText(SECTIONID, item.getSection());
        }
    }
}
