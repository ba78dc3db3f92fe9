/*
 * Provides a composer widget where the user types text, attaches up to nine photos and records one
 * voice clip, then hands all three to a listener on commit. It inflates one layout, adds it as its
 * only child, and places two page views in a ViewPager under the input row: the photo grid from
 * AddPhotoManager at index 0 and the recorder from VoiceManager at index 1. Keyboard and panel
 * switching is wired to the two add buttons so that tapping one swaps the keyboard for the
 * matching page. The text, the photo list and the voice path are the shared state, and isShowTip
 * rereads them to refresh the two tip dots. The context must be an Activity, since it is cast to
 * one throughout.
 */
package com.zaldaza.cloudclass.university.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.base.GalleryActivity;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.KPSwitchConflictUtils;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.widget.RecordButton.RecordButton;
import com.zaldaza.zybaseandroid.util.ActivityTracker;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.FileUtil;
import com.zaldaza.zybaseandroid.widget.RecordButton.AudioRecorder;
import com.zaldaza.zybaseandroid.widget.explosionfield.ExplosionField;
import com.bumptech.glide.request.animation.GlideAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaInputPanelLayout extends FrameLayout {
    /**
     * Dots on the photo and voice tabs; each is visible when that kind of content exists and its
     * page is not the one on screen.
     */
    private ImageView ivImgTip;
    private ImageView ivVoiceTip;
    /**
     * Root of the inflated layout; it is hidden on dismiss and shown again when the keyboard
     * appears.
     */
    private View container;
    private EditText etInput;
    private LinearLayout llInput;
    private ViewPager viewPager;
    private Button btCommit;
    RelativeLayout rlAddPhoto;
    RelativeLayout rlAddVoice;
    /**
     * Panel that holds the ViewPager and takes the keyboard's place when a switch button is
     * tapped.
     */
    KPSwitchPanelLinearLayout mPanelRoot;

    private VoiceManager voiceManager;
    private AddPhotoManager photoManager;
    /**
     * Optional effect target for delete and re-record animations; each use is skipped while it is
     * null.
     */
    private ExplosionField mExplosionField;
    /**
     * Receives panel show and hide events, send requests and add-photo requests; with no listener,
     * commit does nothing.
     */
    OnCallBackListener onCallBackListener;

    public MediaInputPanelLayout(Context context) {
        super(context);
        initView(context);
    }

    public MediaInputPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MediaInputPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Construction runs in this order: bind views, attach to this layout, build the two managers,
     * fill the pager, then attach keyboard listeners that read both managers.
     */
    private void initView(final Context context) {
        // The cast requires an Activity context; any other context throws ClassCastException here.
        ExplosionField.attach2Window((Activity) context);
        container = LayoutInflater.from(context).inflate(R.layout.view_input_panel, null);
        llInput = (LinearLayout) container.findViewById(R.id.llInput);
        etInput = (EditText) container.findViewById(R.id.etInput);
        ivImgTip = (ImageView) container.findViewById(R.id.ivImgTip);
        ivVoiceTip = (ImageView) container.findViewById(R.id.ivVoiceTip);
        viewPager = (ViewPager) container.findViewById(R.id.viewPager);
        mPanelRoot = (KPSwitchPanelLinearLayout) container.findViewById(R.id.panel_root);
        rlAddPhoto = (RelativeLayout) container.findViewById(R.id.rlAddPhoto);
        rlAddVoice = (RelativeLayout) container.findViewById(R.id.rlAddVoice);
        btCommit = (Button) container.findViewById(R.id.btCommit);
        btCommit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBackListener != null) {
                    // Sending needs at least one of text, photos or a recording; otherwise a
                    // warning message is shown on the activity's decor view.
                    if (!judgeEnablePublish()) {
                        MessageUtil.showMessage(((Activity) context).getWindow().getDecorView(), "发表内容不能为空", MessageUtil.TYPE_WARNING);
                    } else {
                        // The photo list passed is the manager's own list, not a copy, and the
                        // voice info is null unless a recording with a positive duration exists.
                        onCallBackListener.requestSend(photoManager.getPhotos(), voiceManager.getVoiceInfo(), etInput.getText().toString());
                    }
                }
            }
        });

        addView(container);

        photoManager = new AddPhotoManager(context);
        voiceManager = new VoiceManager(context);

        // The order matters: the page-change listener and the switch handler treat position 0 as
        // photos and position 1 as voice.
        List<View> views = new ArrayList<>();
        views.add(photoManager.getView());
        views.add(voiceManager.getView());
        viewPager.setAdapter(new MyPagerAdapter(views));
        attachKeyboard((Activity) context);
    }

    public void setExplosionField(ExplosionField explosionField) {
        mExplosionField = explosionField;
    }

    /**
     * Returns false when the input row is already gone, so a caller can tell whether anything was
     * closed. Otherwise it hides keyboard, panel and row, then reports onPanelHide 200 ms later.
     */
    public boolean dismiss() {
        if (llInput.getVisibility() == View.GONE) {
            return false;
        } else {
            hidePanelAndKeyboard();
            container.setVisibility(View.GONE);
            mPanelRoot.setVisibility(View.GONE);
            llInput.setVisibility(View.GONE);
            if (onCallBackListener != null)
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onCallBackListener.onPanelHide();
                    }
                }, 200);
            return true;
        }
    }

    /**
     * Resets the composer after a send: the text is emptied, the recorded file is deleted, the
     * photo list is emptied, and the dots are recomputed, which leaves both dots invisible.
     */
    public void clearData() {
        etInput.setText("");
        voiceManager.clear();
        photoManager.clearPhotos();
        isShowTip();
    }

    /**
     * Sets up three links. The keyboard listener opens the input row when the keyboard shows. The
     * page listener updates the dots on swipes. The conflict helper swaps the keyboard and the
     * panel when either add button is tapped.
     */
    private void attachKeyboard(final Activity activity) {
        KeyboardUtil.attach(activity, mPanelRoot,
                new KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean isShowing) {
                        // When the keyboard shows, the row opens and the panel is hidden, because
                        // the keyboard now occupies that space.
                        if (isShowing) {
                            if (onCallBackListener != null)
                                onCallBackListener.onPanelShowing();
                            container.setVisibility(View.VISIBLE);
                            llInput.setVisibility(View.VISIBLE);
                            mPanelRoot.setVisibility(View.GONE);
                            isShowTip();
                        } else if (mPanelRoot.getVisibility() != View.VISIBLE) {
                            if (onCallBackListener != null)
                                onCallBackListener.onPanelHide();
                            llInput.setVisibility(View.GONE);
                            isShowTip();
                        }
                    }
                });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // isShowTip first sets both dots from the data, and then the dot for the page now
                // on screen is cleared. For example, with photos present, selecting page 0 hides
                // ivImgTip even though isShowTip just showed it.
                isShowTip();
                if (position == 0) {
                    ivImgTip.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    ivVoiceTip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        KPSwitchConflictUtils.attach(mPanelRoot, etInput, new KPSwitchConflictUtils.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean switchToPanel) {
                // Clearing focus when moving to the panel keeps the edit text from pulling the
                // keyboard back up.
                if (switchToPanel) {
                    etInput.clearFocus();
                }
                // rlAddPhoto selects page 0, and any other switch view, meaning rlAddVoice,
                // selects page 1. Nothing is posted when the pager is already on the target page.
                if (v == rlAddPhoto) {
                    if (viewPager.getCurrentItem() != 0) {
                        // The 100 ms delay lets the panel switch settle before the page changes.
                        // The dot for the target page is cleared, and the other dot follows
                        // whether its content exists.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivImgTip.setVisibility(View.INVISIBLE);
                                if (voiceManager != null && voiceManager.hasVoice()) {
                                    ivVoiceTip.setVisibility(View.VISIBLE);
                                } else {
                                    ivVoiceTip.setVisibility(View.INVISIBLE);
                                }
                                viewPager.setCurrentItem(0);
                            }
                        }, 100);
                    }
                } else {
                    if (viewPager.getCurrentItem() != 1) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivVoiceTip.setVisibility(View.INVISIBLE);
                                if (photoManager != null && photoManager.hasPhotos()) {
                                    ivImgTip.setVisibility(View.VISIBLE);
                                } else {
                                    ivImgTip.setVisibility(View.INVISIBLE);
                                }
                                viewPager.setCurrentItem(1);
                            }
                        }, 100);
                    }
                }
            }
        }, rlAddPhoto, rlAddVoice);
    }

    public String getTextContent() {
        return etInput.getText().toString();
    }

    public void hidePanelAndKeyboard() {
        KPSwitchConflictUtils.hidePanelAndKeyboard(mPanelRoot);
    }

    /**
     * Puts the hint on the input, focuses it and opens the keyboard; the keyboard listener then
     * reveals the row.
     */
    public void showEditPanel(String hint) {
        etInput.setHint(hint);
        etInput.requestFocus();
        KeyboardUtil.showKeyboard(etInput);
    }

    /**
     * 判断是否能发表
     */
    public boolean judgeEnablePublish() {
        // True when any one of voice, photos or non-empty text is present. For example, no text,
        // no photos and one recording gives true.
        boolean bool = voiceManager.hasVoice();
        bool |= photoManager.hasPhotos();
        bool |= !TextUtils.isEmpty(etInput.getText().toString());
        return bool;
    }

    /**
     * Returns the same any-content result as judgeEnablePublish and also sets each dot to match
     * its content: visible when present, invisible otherwise.
     */
    public boolean isShowTip() {
        boolean bool = !TextUtils.isEmpty(etInput.getText().toString());

        if (voiceManager.hasVoice()) {
            ivVoiceTip.setVisibility(View.VISIBLE);
            bool = true;
        } else {
            ivVoiceTip.setVisibility(View.INVISIBLE);
        }

        if (photoManager != null && photoManager.hasPhotos()) {
            bool = true;
            ivImgTip.setVisibility(View.VISIBLE);
        } else {
            ivImgTip.setVisibility(View.INVISIBLE);
        }
        return bool;
    }

    /**
     * Appends the chosen paths to the grid's list. The room left out of nine was reported earlier
     * through requestAddPhoto.
     */
    public void onImagesResult(List<String> imagePaths) {
        photoManager.addPhotos(imagePaths);
    }

    /**
     * Returns the live list held by the photo manager, so later edits in the grid show through it.
     */
    public List<String> getImages() {
        return photoManager.getPhotos();
    }

    public VoiceInfo getVoice() {
        return voiceManager.getVoiceInfo();
    }

    public interface OnCallBackListener {
        void onPanelShowing();

        void onPanelHide();

        void requestSend(List<String> imagePaths, VoiceInfo voiceInfo, String commit);

        /**
         * surplusCount is nine minus the current photo count; with 3 photos it is 6.
         */
        void requestAddPhoto(int surplusCount);
    }

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Serves the two prebuilt page views. Each view acts as its own page key, so isViewFromObject
     * compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MyPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Pages are only detached from the pager, never rebuilt, so a page keeps its state
            // when it scrolls out of view.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Result of a recording. Only path and duration are filled in here, and label keeps its empty
     * default.
     */
    public static class VoiceInfo {
        public String label = "";
        public String path = "";
        public int duration;
    }

    /**
     * Holds at most one recording. An empty voicePath means there is none; recordEnd sets it, and
     * reRecord and clear reset it to empty.
     */
    private final class VoiceManager {
        private RecordButton recordButton;
        private RelativeLayout recordLayout;
        private RelativeLayout playLayout;
        private TextView timeView;
        private Button playButton;
        private Button reRecordButton;
        private String voicePath = "";
        private int duration = 0;
        private Context context;
        private View rootView;

        public VoiceManager(Context context) {
            this.context = context;
            this.rootView = createView();
            bindViews(rootView);
            bindListeners();
        }

        public View createView() {
            return LayoutInflater.from(context).inflate(R.layout.fragment_add_voce, null);
        }

        public View getView() {
            return this.rootView;
        }

        /**
         * Configures the record button to show no text and gives it its recorder. Because
         * voicePath starts empty, the record view is always shown first.
         */
        protected void bindViews(View view) {
            recordLayout = (RelativeLayout) view.findViewById(R.id.rlRecordView);
            playLayout = (RelativeLayout) view.findViewById(R.id.rlPlayView);
            timeView = (TextView) view.findViewById(R.id.tvRecodeTime);
            playButton = (Button) view.findViewById(R.id.btPlay);
            reRecordButton = (Button) view.findViewById(R.id.btReRecordVoice);
            recordButton = (RecordButton) view.findViewById(R.id.button_record_voice);

            recordButton.setShowText(false);
            recordButton.setText("");
            recordButton.setAudioRecord(new AudioRecorder(context));

            if (TextUtils.isEmpty(voicePath)) {
                showRecordLayout(true);
            }
        }

        /**
         * Checks only the path, so it can be true while getVoiceInfo still returns null when the
         * duration is 0.
         */
        public boolean hasVoice() {
            return !TextUtils.isEmpty(voicePath);
        }

        /**
         * Returns null unless both a path and a positive duration exist. A path with duration 0
         * therefore yields null.
         */
        public VoiceInfo getVoiceInfo() {
            VoiceInfo voiceInfo = null;
            if (!TextUtils.isEmpty(voicePath) && duration > 0) {
                voiceInfo = new VoiceInfo();
                voiceInfo.path = voicePath;
                voiceInfo.duration = duration;
            }
            return voiceInfo;
        }

        /**
         * Deletes the file and clears the state at once, then starts the effect on the play view
         * and releases playback. After 300 ms it shows the recorder again and restores the play
         * view's scale, alpha and play icon so it displays normally for the next recording.
         */
        private void reRecord() {
            FileUtil.deleteFile(voicePath, true);
            voicePath = "";
            duration = 0;
            if (mExplosionField != null)
                mExplosionField.explode(playLayout);
            ActivityTracker.release();
            playButton.setSelected(false);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRecordLayout(true);
                    playLayout.setScaleX(1);
                    playLayout.setScaleY(1);
                    playLayout.setAlpha(1);
                    playButton.setBackgroundResource(R.drawable.ic_play);
                }
            }, 300);
        }

        /**
         * The button's selected state tracks playback. Tapping while selected stops playback, and
         * otherwise playback starts and the completion listener clears the selection when the clip
         * ends.
         */
        private void togglePlay() {
            // Returns without action when DialogUtil reports the path as empty, meaning there is
            // nothing to play.
            if (DialogUtil.isEmpty((Object) voicePath))
                return;
            if (playButton.isSelected()) {
                playButton.setSelected(false);
                ActivityTracker.stopPlay();
            } else {
                playButton.setSelected(true);
                ActivityTracker.play(voicePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playButton.setSelected(false);
                    }
                });
            }
        }

        protected void bindListeners() {
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlay();
                }
            });
            reRecordButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reRecord();
                }
            });
            recordButton
                    .setRecordListener(new RecordButton.RecordListener() {
                        @Override
                        public void recordEnd(String path, int time) {
                            try {
                                timeView.setText(time + "″");
                                duration = time;
                                showRecordLayout(false);
                                voicePath = path;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * Uses INVISIBLE rather than GONE, so the hidden view keeps its space and the page does
         * not resize between the two states.
         */
        private void showRecordLayout(boolean isShow) {
            if (isShow) {
                recordLayout.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.INVISIBLE);
            } else {
                recordLayout.setVisibility(View.INVISIBLE);
                playLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Resets like reRecord but at once and without the effect: it releases playback, deletes
         * the file if it exists and shows the record view.
         */
        public void clear() {
            ActivityTracker.release();
            playButton.setSelected(false);
            if (!TextUtils.isEmpty(voicePath)) {
                File file = new File(voicePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            voicePath = "";
            duration = 0;
            showRecordLayout(true);
        }

    }

    /**
     * Keeps the list of chosen photo paths behind a grid that shows each photo plus an add cell,
     * until the limit of nine is reached.
     */
    private final class AddPhotoManager {
        private List<String> photoPaths;
        private GridView gridView;
        private GridViewAdapter adapter;
        private Context context;
        private View rootView;
        private final int maxCount = 9;
        private int imageSize = 0;

        public AddPhotoManager(Context context) {
            this.context = context;
            this.rootView = createView();
            bindViews(rootView);
        }

        public View getView() {
            return this.rootView;
        }

        private View createView() {
            return LayoutInflater.from(context).inflate(R.layout.fragment_add_photos, null);
        }

        private void bindViews(View view) {
            imageSize = DensityUtil.dip2px(context, 100);
            photoPaths = new ArrayList<>();
            this.gridView = (GridView) view.findViewById(R.id.noScrollGridView);
            adapter = new GridViewAdapter();
            this.gridView.setAdapter(adapter);
        }

        /**
         * Recreates the list if it is null, appends, refreshes the grid and scrolls toward its end
         * so the new photos come into view.
         */
        public void addPhotos(List<String> paths) {
            if (photoPaths == null)
                photoPaths = new ArrayList<>();
            photoPaths.addAll(paths);
            adapter.notifyDataSetChanged();
            gridView.smoothScrollToPosition(adapter.getCount());
        }

        public List<String> getPhotos() {
            return photoPaths;
        }

        public boolean hasPhotos() {
            return photoPaths != null && photoPaths.size() > 0;
        }

        /**
         * The cell view to animate is passed separately from the path. An unknown path shows a
         * short failure toast and changes nothing.
         */
        private void deletePhoto(final View view, final String path) {
            final int index = indexOf(photoPaths, path);
            if (index == -1) {
                Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
            } else {
                if (mExplosionField != null)
                    mExplosionField.explode(view);
                // Removal waits 200 ms so the explosion plays on the cell before the grid rebinds.
                // The index removed is looked up again when the runnable runs.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int current = indexOf(photoPaths, path);
                        if (current != -1)
                            photoPaths.remove(current);
                        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
                        gridView.smoothScrollToPosition(adapter.getCount());
                    }
                }, 200);
            }
        }

        /**
         * Returns the first index whose entry equals item, so with duplicate paths the first copy
         * is the one removed. Returns -1 for a null or empty list or an empty item.
         */
        private int indexOf(List<String> list, String item) {
            if (list == null || TextUtils.isEmpty(item) || list.size() == 0)
                return -1;
            for (int i = 0; i < list.size(); i++) {
                if (item.equals(list.get(i))) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Empties the same list object that getPhotos has already handed out, so any holder of it
         * sees the clear.
         */
        public void clearPhotos() {
            if (photoPaths != null) {
                photoPaths.clear();
                adapter.notifyDataSetChanged();
            }
        }

        private final class GridViewAdapter extends BaseAdapter {
            LayoutInflater inflater;

            public GridViewAdapter() {
                inflater = LayoutInflater.from(context);
            }

            /**
             * One add cell follows the photos until the limit. For example, 0 photos gives 1 cell,
             * 4 gives 5, and 9 gives 9 with no add cell; a null list gives 1.
             */
            @Override
            public int getCount() {
                if (photoPaths == null)
                    return 1;
                if (photoPaths.size() == maxCount)
                    return maxCount;
                return photoPaths.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_imageview_holder, null);
                    holder.deleteView = (ImageView) convertView.findViewById(R.id.ivDelete);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.ivImage);
                    holder.imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onViewClick(v, NORMAL_IMAGE);
                        }
                    });
                    holder.deleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onViewClick(v, DELETE_IMAGE);
                        }
                    });
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Scale and alpha are set back to 1 on every bind so a recycled cell never keeps
                // changed values.
                convertView.setScaleX(1);
                convertView.setScaleY(1);
                convertView.setAlpha(1);
                // A position below the list size is a photo. The position equal to the size is the
                // add cell, which can exist only while fewer than nine photos are held.
                if (position != photoPaths.size()) {
                    final String path = photoPaths.get(position);
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.imageView.setTag(R.id.topic_image_url, path);
                    holder.deleteView.setVisibility(View.VISIBLE);
                    holder.deleteView.setTag(R.id.topic_image_url, path);
                    final ImageView imageView = holder.imageView;
                    // the tag check skips bitmaps that arrive after the cell was recycled
                    com.bumptech.glide.Glide.with(context)
                            .load(path)
                            .asBitmap()
                            .centerCrop()
                            .into(new com.bumptech.glide.request.target.SimpleTarget(250, 250) {
                                public void showBitmap(Bitmap bitmap, GlideAnimation animation) {
                                    if (path.equals(imageView.getTag(R.id.topic_image_url)))
                                        imageView.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onResourceReady(Object resource, GlideAnimation animation) {
                                    showBitmap((Bitmap) resource, animation);
                                }
                            });
                } else if (position < maxCount) {
                    // The add cell hides the delete icon and tags its image "add" so onViewClick
                    // can tell it apart from a photo path.
                    holder.deleteView.setVisibility(View.INVISIBLE);
                    holder.imageView.setTag(R.id.topic_image_url, "add");
                    holder.imageView.setImageResource(R.drawable.ic_add_gray);
                    holder.imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onViewClick(v, NORMAL_IMAGE);
                        }
                    });
                }
                return convertView;
            }

            /**
             * Tell onViewClick whether the tap came from the image or from its delete icon.
             */
            private final int NORMAL_IMAGE = 0x001;
            private final int DELETE_IMAGE = 0x002;

            /**
             * For an image tap, the "add" tag requests more photos with the remaining room, and
             * any other tag opens the gallery on that one path. For a delete tap, the icon's
             * parent, the whole cell, is passed as the view to animate.
             */
            public void onViewClick(View v, int index) {
                String path = (String) v.getTag(R.id.topic_image_url);
                switch (index) {
                    case NORMAL_IMAGE:
                        if ("add".equals(path)) {
                            if (onCallBackListener != null) {
                                onCallBackListener.requestAddPhoto(maxCount - photoPaths.size());
                            }
                        } else {
                            GalleryActivity.start(context, Arrays.asList(path), 0);
                        }
                        break;
                    case DELETE_IMAGE:
                        deletePhoto((View) v.getParent(), path);
                        break;
                }
            }

            /**
             * Caches the two views of a cell; it is stored as the cell's tag so recycled views
             * skip findViewById.
             */
            class ViewHolder {
                ImageView imageView;
                ImageView deleteView;
            }
        }
    }
}
