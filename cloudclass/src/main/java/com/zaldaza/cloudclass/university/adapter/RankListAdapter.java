/*
 * Fills a ListView with one row per RankVO, showing avatar, name, completion, correctness, grasp
 * and rank. The constructor registers a listener on the hosting RankingInfoActivity; its two
 * toggles decide whether the completion and correctness columns show a rate or a count, and each
 * toggle redraws the rows. setNewDatas swaps the list and redraws. getView reuses rows through a
 * holder kept in the row's tag and colours every text by rank: first, second and third each get
 * their own colour, and the rest are grey.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.RankVO;
import com.zaldaza.cloudclass.university.ui.classroom.rank.RankingInfoActivity;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;

import java.util.List;

public class RankListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<RankVO> datas;
    private Context context;
    private boolean isDisComplRate; //展示方式，true是展示完成率，false是完成题数
    private boolean isDisRightRate; //展示方式，true是展示正确率，false是正确题数
    private int colorGrey;
    private int colorFirst, colorSecond, colorThird;

    /**
     * The context must be a RankingInfoActivity, because it is cast to register the toggle
     * listener; any other context throws ClassCastException. Both flags start false, so counts are
     * shown until a toggle fires.
     */
    public RankListAdapter(Context context, List<RankVO> datas) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        ((RankingInfoActivity) context).setNotifyChangeListener(new RankingInfoActivity.NotifyChangeListener() {
            @Override
            public void onChangeRight(boolean checked) {
                // Each toggle only stores the flag and redraws; getView reads the flag again for
                // every visible row, so no row keeps the old mode.
                isDisRightRate = checked;
                notifyDataSetChanged();
            }

            @Override
            public void onChangeCompl(boolean checked) {
                isDisComplRate = checked;
                notifyDataSetChanged();
            }
        });
        this.datas = datas;
        // Colours are looked up once here rather than on every getView call.
        colorGrey = context.getResources().getColor(R.color.md_grey_500);
        colorFirst = context.getResources().getColor(R.color.colorPrimary);
        colorSecond = context.getResources().getColor(R.color.md_deep_orange_200);
        colorThird = context.getResources().getColor(R.color.md_green_200);
    }

    /**
     * The new list replaces the old reference, and getCount and getView read it directly, so the
     * caller must pass a non-null list.
     */
    public void setNewDatas(List<RankVO> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setNewDatas.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        // A null convertView means a fresh row: the child views are found once and cached in a
        // holder stored as the tag. A recycled row reuses that holder, so every text and colour
        // below must be set again or the previous item's values would show.
        if (convertView == null) {
            // Inflated without a parent, so the item layout's root layout_ attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.rank_listview_item, null);
            holder = new ItemViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.stuName = (TextView) convertView.findViewById(R.id.tv_stuName);
            holder.rightNum = (TextView) convertView.findViewById(R.id.tv_rightNum);
            holder.completeNum = (TextView) convertView.findViewById(R.id.tv_completeNum);
            holder.graspPercent = (TextView) convertView.findViewById(R.id.tv_graspPercent);
            holder.rank = (TextView) convertView.findViewById(R.id.tv_rank);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        RankVO vo = datas.get(position);

        ImageLoader.getInstance().loadCircleImage(holder.avatar, vo.getPhoto(), R.mipmap.ic_man_circle);
        holder.stuName.setText(DialogUtil.isEmpty((Object) vo.getStuName()) ? "" : vo.getStuName());
        if (isDisComplRate) {
            // The value is turned into text by DialogUtil.toText; when DialogUtil.isEmpty rejects
            // it, the cell is set to "" so a recycled row shows no stale number.
            String complPercent = DialogUtil.toText(vo.getCompletePercent());
            holder.completeNum.setText(DialogUtil.isEmpty((Object) complPercent) ? "" : (complPercent + ""));
        } else {
            String complNum = DialogUtil.toText(vo.getCompleteNum());
            holder.completeNum.setText(DialogUtil.isEmpty((Object) complNum) ? "" : (complNum + ""));
        }
        if (isDisRightRate) {
            String rightPercent = DialogUtil.toText(vo.getRightPercent());
            holder.rightNum.setText(DialogUtil.isEmpty((Object) rightPercent) ? "" : (rightPercent + ""));
        } else {
            String rightNum = DialogUtil.toText(vo.getRightNum());
            holder.rightNum.setText(DialogUtil.isEmpty((Object) rightNum) ? "" : (rightNum + ""));
        }
        String graspPercent = DialogUtil.toText(vo.getGraspPercent());
        holder.graspPercent.setText(DialogUtil.isEmpty((Object) graspPercent) ? "" : (graspPercent + ""));
        // The rank is compared as a string. For example, "2" sets all five texts to colorSecond
        // and the label to "2nd". Each branch sets all five colours, because without this a
        // recycled first-place row would keep colorFirst.
        String rankStr = vo.getRank();
        if ("1".equals(rankStr)) {
            holder.stuName.setTextColor(colorFirst);
            holder.rightNum.setTextColor(colorFirst);
            holder.completeNum.setTextColor(colorFirst);
            holder.graspPercent.setTextColor(colorFirst);
            holder.rank.setTextColor(colorFirst);
            holder.rank.setText("1st");
        } else if ("2".equals(rankStr)) {
            holder.stuName.setTextColor(colorSecond);
            holder.rightNum.setTextColor(colorSecond);
            holder.completeNum.setTextColor(colorSecond);
            holder.graspPercent.setTextColor(colorSecond);
            holder.rank.setTextColor(colorSecond);
            holder.rank.setText("2nd");
        } else if ("3".equals(rankStr)) {
            holder.stuName.setTextColor(colorThird);
            holder.rightNum.setTextColor(colorThird);
            holder.completeNum.setTextColor(colorThird);
            holder.graspPercent.setTextColor(colorThird);
            holder.rank.setTextColor(colorThird);
            holder.rank.setText("3rd");
        } else {
            // Any other rank shows its raw string, e.g. "7", or "" when empty.
            holder.rank.setText(DialogUtil.isEmpty((Object) rankStr) ? "" : rankStr);
            holder.stuName.setTextColor(colorGrey);
            holder.rightNum.setTextColor(colorGrey);
            holder.completeNum.setTextColor(colorGrey);
            holder.graspPercent.setTextColor(colorGrey);
            holder.rank.setTextColor(colorGrey);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on reuse.
     */
    class ItemViewHolder {
        ImageView avatar;
        TextView stuName, rightNum, completeNum, graspPercent, rank;
    }
}
