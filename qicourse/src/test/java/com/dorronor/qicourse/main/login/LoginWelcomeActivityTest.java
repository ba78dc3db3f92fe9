package com.dorronor.qicourse.main.login;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first-run guide: on a fresh install the start opens the guide; the last image opens login, and the next
 * start goes to login straight away.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWelcomeActivityTest {
    @Rule
    public final Screens app = new Screens();

    @Test
    public void lastImageOpensLoginAndTheGuideIsNotShownAgain() throws Exception {
        app.launch();
        LoginWelcomeActivity guide = app.next(LoginWelcomeActivity.class);
        RecyclerView pager = guide.findViewById(R.id.rvp_activity_welcome);
        assertEquals(3, pager.getAdapter().getItemCount());

        pager.scrollToPosition(2);
        Screens.waitUntil(() -> pager.findViewHolderForAdapterPosition(2) != null);
        pager.findViewHolderForAdapterPosition(2).itemView.performClick();
        app.next(LoginActivity.class);

        app.launch();
        app.next(LoginActivity.class);
    }
}
