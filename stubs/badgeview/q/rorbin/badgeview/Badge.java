// Stand-in for BadgeView's Badge (q.rorbin.badgeview, not served): a count shown over a corner of a view.
// Number 0 hides it, -1 shows a plain dot, any other number is shown in a small bubble.
package q.rorbin.badgeview;

public interface Badge {
    void setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    /** Off: numbers over 99 show as "99+". */
    void setExactMode(boolean exactMode);

    boolean isExactMode();

    void setBadgeBackgroundColor(int color);

    void setShowShadow(boolean showShadow);

    void setBadgeTextSize(float size, boolean isDpValue);

    /** Corner of the target view, as Gravity flags (e.g. END | TOP). */
    void setBadgeGravity(int gravity);

    /** Distance of the badge from that corner's edges. */
    void setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
