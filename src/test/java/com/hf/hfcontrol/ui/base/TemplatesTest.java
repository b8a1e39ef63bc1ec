/*
 * Shows how screens build on the base templates. Host is a minimal BaseActivity, Page a
 * BaseFragment showing its text argument, Ask a BaseDialog that records its teardown, and Menu a
 * BasePopupWindow. Each test starts a Host and attaches one template to it, checking paging and
 * navigation, dialog size and dismissal, or popup width and hiding. The qualifiers give 1080 by
 * 1920 pixels (360dp by 640dp at xxhdpi's density of 3), and the size assertions depend on this.
 */
package com.hf.hfcontrol.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.hf.hfcontrol.R;
import com.hf.hfcontrol.adapter.base.BaseFragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The fragment, dialog and popup templates as a screen of the app uses them (1080 x 1920 screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TemplatesTest {

    /** The smallest screen a caller writes: a BaseActivity showing the shared title bar. */
    public static class Host extends BaseActivity {
        protected int layoutId() { return R.layout.title_bar_layout; }
        protected void initViews() {}
        protected void registEvents() {}
        protected void init() {}
        protected void destroy() {}

        /**
         * Builds the activity through its full setup, so its views and fragment manager are ready
         * for the test.
         */
        public static Host start() {
            return Robolectric.buildActivity(Host.class).setup().get();
        }
    }

    /** A page showing its argument; tapping it opens another screen. */
    public static class Page extends BaseFragment {
        protected int layoutId() { return R.layout.toast_custom_layout; }
        protected void initViews() {}
        protected void registerEvents() {
            findView(R.id.toast_str).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { skipActivity(Host.class); }
            });
        }
        /**
         * Reads the text from the arguments, so a Page must be made through page() or be given a
         * Bundle with that key first.
         */
        protected void init() { ((TextView) findView(R.id.toast_str)).setText(getArguments().getString("text")); }
        protected void destroy() {}
    }

    public static class Ask extends BaseDialog {
        /**
         * Set by destroy, so a test can tell that the dialog's teardown hook ran.
         */
        boolean destroyed;
        protected int dialogLayoutId() { return R.layout.dialog_select; }
        protected void initViews() {}
        protected void registerEvent() {}
        protected void init() {}
        protected void destroy() { destroyed = true; }
    }

    public static class Menu extends BasePopupWindow {
        public Menu(Context context) { super(context); }
        protected int windowLayoutId() { return R.layout.toast_custom_layout; }
    }

    private static Page page(String text) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putString("text", text);
        page.setArguments(args);
        return page;
    }

    @Test
    public void fragmentsPageInABaseActivityAndOpenScreensFromIt() {
        Host host = Host.start();
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.battery_detail_viewpager);
        host.addContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Page two = page("two");
        // An adapter built without a page list has zero pages.
        pager.setAdapter(new BaseFragmentPagerAdapter(host.getSupportFragmentManager()));
        assertEquals(0, pager.getAdapter().getCount());
        pager.setAdapter(new BaseFragmentPagerAdapter(host.getSupportFragmentManager(), Arrays.<Fragment>asList(page("one"), two)));
        pager.setCurrentItem(1);
        // Idling lets the pager attach its fragments, so page two's view exists for the checks
        // below.
        ShadowLooper.idleMainLooper();

        assertSame(pager, two.getView().getParent());
        TextView text = (TextView) two.getView().findViewById(R.id.toast_str);
        assertEquals("two", text.getText().toString());
        // Clicking the page's text calls skipActivity with Host, and ShadowActivity records that
        // as the next started activity.
        text.performClick();
        assertEquals(Host.class.getName(), ((ShadowActivity) Shadow.extract(host)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialogTakesItsShareOfTheScreenAndStaysUntilDismissed() {
        Host host = Host.start();
        Ask ask = new Ask();
        ask.show(host.getSupportFragmentManager(), "ask");
        ShadowLooper.idleMainLooper();

        Dialog dialog = ask.getDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btn_wifi));
        WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
        // The window takes 918 of 1080 pixels across, which is 85 percent, and 1152 of 1920 down,
        // which is 60 percent.
        assertEquals(918, size.width);
        assertEquals(1152, size.height);
        // Back does not close this dialog. Only dismiss does, and once the looper idles, destroy
        // has been called.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        ask.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(ask.destroyed);
    }

    @Test
    public void popupDropsDownUnderItsAnchorUntilDestroyed() {
        Host host = Host.start();
        Menu menu = new Menu(host);
        // A width scale of 0.9 on the 1080-pixel screen gives the 972 checked below. The setters
        // return the popup, so the calls can be chained.
        menu.setWidthHeightScaleByScreenWH(0.9f, -1).setTouchOutCancel(true);
        // The popup is anchored to the title bar's back button, which exists because Host uses the
        // title bar layout.
        menu.show(host.findViewById(R.id.title_back_btn));
        ShadowLooper.idleMainLooper();

        assertTrue(menu.isShowing());
        assertTrue(menu.getContentView().isAttachedToWindow());
        assertEquals(972, menu.getContentView().getRootView().getWidth());
        // Destroying the popup also hides it.
        menu.destroy();
        assertFalse(menu.isShowing());
    }
}
