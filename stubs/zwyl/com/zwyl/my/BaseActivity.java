// Stands in for the zwyl base library's activity (com.zwyl.my.BaseActivity): intent and toast helpers, listed in
// ActivityManager; Parcelable so that screens can hand themselves to fragments in a Bundle (nothing is written out).
package com.zwyl.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseActivity extends FragmentActivity implements Parcelable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }

    public Intent createIntent(Class<?> cls) {
        return new Intent(this, cls);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public Activity getActivity() {
        return this;
    }

    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    /** -1 when the extra is absent. */
    public int getIntExtra(String key) {
        return getIntent().getIntExtra(key, -1);
    }

    public Serializable getSerializableExtra(String key) {
        return getIntent().getSerializableExtra(key);
    }

    public boolean getBoolean(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    public ArrayList<String> getStringArrayListExtra(String key) {
        return getIntent().getStringArrayListExtra(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
