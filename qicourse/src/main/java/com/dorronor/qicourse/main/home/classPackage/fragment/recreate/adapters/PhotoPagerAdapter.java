/*
 * Pages through image paths in a ViewPager, inflating one page per path and loading its image with
 * Glide. When the host is ImagePreViewActivity, tapping the image finishes the activity. The class
 * also holds a save path: getViewBitmap renders a view into a bitmap, and saveImageView writes
 * that bitmap on an io thread through SaveObservable. SaveSubscriber then reports the result as
 * toasts on the main thread.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.GlideApp;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.ImagePreViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<String> paths=new ArrayList<>();
    private Activity activity;
	public PhotoPagerAdapter(List<String> paths, Activity activity) {
		this.paths = paths;
		this.activity=activity;
	}
	@Override
    public Object instantiateItem(ViewGroup container, int position) {
		// The page is inflated without attaching it, and is added to the container explicitly
		// below.
		View inflate = LayoutInflater.from(activity).inflate(R.layout.image, container, false);
		ImageView iv_preview = inflate.findViewById(R.id.iv_preview);
		GlideApp.with(activity).load(paths.get(position)).placeholder(R.color.c_blue_00a4bf).into(iv_preview);
		container.addView(inflate);
        if (activity instanceof ImagePreViewActivity){
            iv_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }
        // The page view itself is the key object, which isViewFromObject compares against and
        // destroyItem removes.
        return inflate;
    }
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged
        // instead of keeping old ones.
        return POSITION_NONE;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
    @Override
    public int getCount() {
        return paths.size();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private Bitmap getViewBitmap(View view){
        if (view==null){
            return null;
        }
        // The bitmap takes the view's current laid-out size. A view with zero width or height
        // makes createBitmap throw.
        Bitmap bitmap=Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap
                .Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
		return bitmap;
    }

	private void saveImageView(Bitmap drawingCache,String path) {
		// subscribeOn io keeps the file write off the main thread, and observeOn main lets the
		// subscriber show toasts.
		Observable.create(new SaveObservable(drawingCache,path))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SaveSubscriber());
	}
	private class SaveObservable implements Observable.OnSubscribe<String>{
		private Bitmap drawingCache=null;
		private String fileName;
		public SaveObservable(Bitmap drawingCache,String path){
			this.drawingCache=drawingCache;
			this.fileName=path;
		}
		@Override
		public void call(Subscriber<? super String> subscriber) {
			// A null bitmap is reported through onError, so the subscriber shows a failure toast.
			if (null==drawingCache){
				subscriber.onError(new NullPointerException("imageview的bitmap获取为null,请确认imageview显示图片了"));
			}else {
				FileOutputStream fileOutputStream=null;
				try {
					// Images go into a qkc folder under external storage, which is created on
					// first use.
					File rootDirectoryFile = new File(Environment.getExternalStorageDirectory() + File.separator + "qkc");
					File outFile;
					if (!rootDirectoryFile.exists()) {
						rootDirectoryFile.mkdirs();
					}

					// ".jpg" is appended to the given name, and an existing file with that name is
					// overwritten.
					outFile = new File(rootDirectoryFile, fileName + ".jpg");
					 fileOutputStream = new FileOutputStream(outFile);
					drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
					// The subscriber receives the folder path, not the file path, and shows it in
					// its toast.
					subscriber.onNext(rootDirectoryFile.toString());
					subscriber.onCompleted();
					fileOutputStream.flush();
					fileOutputStream.close();
				} catch (IOException e) {
					subscriber.onError(e);
				}
			}
		}
	}

	private class SaveSubscriber extends Subscriber<String>{

		@Override
		public void onCompleted() {
			Toast.makeText(activity,"保存成功",Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(Throwable e) {
			// The log tag is the subscriber's own simple class name.
			Log.i(getClass().getSimpleName(),e.toString());
			Toast.makeText(activity,"保存失败" + e.toString(),Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onNext(String s) {
			Toast.makeText(activity,"图片保存至"+s+"文件夹",Toast.LENGTH_SHORT).show();
		}
	}
}
