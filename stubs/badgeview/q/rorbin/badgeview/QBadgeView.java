// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview, not served): bound to a target view, it draws the
// badge over the target (in the overlay of the target's parent, following the target's bounds), leaving
// the target's own layout as it is.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;
    private boolean exactMode;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        background.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(dp(11));
        offsetX = dp(1);
        offsetY = dp(1);
    }

    /** Shows this badge over target; target must already be in a layout. */
    public Badge bindTarget(final View target) {
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                layout(left, top, right, bottom);
            }
        });
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        return this;
    }

    /**
     * The library's setters return the Badge so calls can be chained; in this stub they return
     * nothing.
     */
    @Override
    public void setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public void setExactMode(boolean exactMode) {
        this.exactMode = exactMode;
        invalidate();
    }

    @Override
    public boolean isExactMode() {
        return exactMode;
    }

    @Override
    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    @Override
    public void setShowShadow(boolean showShadow) {
        if (showShadow) {
            background.setShadowLayer(dp(1), 0, dp(1), 0x55000000);
        } else {
            background.clearShadowLayer();
        }
        invalidate();
    }

    @Override
    public void setBadgeTextSize(float size, boolean isDpValue) {
        text.setTextSize(isDpValue ? dp(size) : size);
        invalidate();
    }

    @Override
    public void setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    @Override
    public void setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
    }

    /** The number as shown: none for 0 or the dot (-1), "99+" above 99 unless exact. */
    private String label() {
        // The library shows the dot for any negative number; here only -1 gives the dot, and other
        // negative numbers are drawn as text.
        if (badgeNumber == 0 || badgeNumber == -1) return null;
        return !exactMode && badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber == 0) return;
        String label = label();
        float padding = dp(2);
        float height = label == null ? text.getTextSize() / 2 + 2 * padding : text.getTextSize() + 2 * padding;
        float width = label == null ? height : Math.max(height, text.measureText(label) + 3 * padding);
        Rect box = new Rect();
        Gravity.apply(gravity, Math.round(width), Math.round(height), new Rect(0, 0, getWidth(), getHeight()),
                Math.round(offsetX), Math.round(offsetY), box, getLayoutDirection());
        canvas.drawRoundRect(new RectF(box), height / 2, height / 2, background);
        if (label != null) {
            canvas.drawText(label, box.exactCenterX(), box.exactCenterY() - (text.ascent() + text.descent()) / 2, text);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
