package com.zaldaza.zybaseandroid.utilcode.util;

/**
 * <pre>
 *     desc   : Fragment 相关工具类
 * </pre>
 */
public final class FragmentUtils {

    /**
     * 监听按下返回键
     */
    public interface OnBackClickListener {
        boolean onBackClick();
    }
}
