// Stand-in for NestRefreshLayout (cn.appsdream.nestrefresh, not served): the layout used in the app's XML,
// with the pull-to-refresh / pull-to-load behaviour of AbsRefreshLayout.
package cn.appsdream.nestrefresh.normalstyle;

import android.content.Context;
import android.util.AttributeSet;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

public class NestRefreshLayout extends AbsRefreshLayout {
    public NestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
