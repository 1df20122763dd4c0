/*
 * Exercises reusable view and data helpers against one Robolectric-created MainController: styling
 * a view tree's fonts, an icon view's pressed-state drawing and clicks, a recycler's scroll check,
 * the cursor-backed series adapter, and a list fragment reattaching its kept view. Three private
 * helpers feed the assertions: touch dispatches synthetic MotionEvents, drawnGlyph captures what a
 * view's background draws by overriding Canvas.drawText, and recycler returns a measured and
 * laid-out RecyclerView of fixed-height rows. JUnit makes a new instance per test, so the activity
 * field is never shared between tests.
 */
package com.norbevan.carspecefications;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norbevan.carspecefications.adapter.SeriesListAdapter;
import com.norbevan.carspecefications.baseapp.common.fragments.BaseListFragment;
import com.norbevan.carspecefications.baseapp.utils.FontUtils;
import com.norbevan.carspecefications.baseapp.views.base.iconictextview.IconicView;
import com.norbevan.carspecefications.baseapp.views.base.iconictextview.icon.Icon;
import com.norbevan.carspecefications.baseapp.views.base.materialdialogs.MaterialDialog;
import com.norbevan.carspecefications.baseapp.views.base.materialdialogs.util.RecyclerUtil;
import com.norbevan.carspecefications.model.Brand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norbevan.carspecefications.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The first commit's pieces that its screens do not reach: FontUtils, IconicView, RecyclerUtil,
 * BaseListFragment and the cursor series list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReusablePiecesTest {

    /**
     * Only create() runs on this activity; it serves as Context and database source, while the
     * fragment test builds its own activity that is also started.
     */
    private final MainController app = Robolectric.buildActivity(MainController.class).create().get();

    @Test
    public void fontUtilsStylesEveryTextViewOfTreeAndMapsIds() {
        FontUtils fonts = FontUtils.getInstance(app);
        TextView bold = new TextView(app);
        // The typeface given to this lone TextView is the reference the tree's views are compared
        // against by identity, so FontUtils must hand out the same Typeface object each time a
        // style is applied.
        fonts.applyStyle(bold, FontUtils.FontStyle.BOLD);
        LinearLayout tree = new LinearLayout(app);
        TextView text = new TextView(app);
        FrameLayout nested = new FrameLayout(app);
        Button button = new Button(app);
        ImageView image = new ImageView(app);
        tree.addView(text);
        tree.addView(nested);
        nested.addView(button);
        tree.addView(image);

        // The Button is a TextView subclass nested one FrameLayout deep, so this checks that
        // styling descends into child groups and reaches subclasses, and that the ImageView in the
        // tree causes no exception.
        fonts.applyStyle(tree, FontUtils.FontStyle.BOLD);
        assertSame(bold.getTypeface(), text.getTypeface());
        assertSame(bold.getTypeface(), button.getTypeface());
        // Restyling one view with another style must yield a different Typeface object from the
        // bold one.
        fonts.applyStyle(text, FontUtils.FontStyle.THIN_ITALIC);
        assertNotSame(bold.getTypeface(), text.getTypeface());

        // Ids 0 through 11 map onto the constant with the same ordinal, and 12, the first id past
        // that range, must throw IllegalArgumentException rather than return a value.
        for (int id = 0; id < 12; id++) {
            assertEquals(id, FontUtils.FontStyle.fromId(id).ordinal());
        }
        try {
            FontUtils.FontStyle.fromId(12);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void iconicViewDrawsGlyphInPressedColourWhilePressedAndClicksOnRelease() {
        IconicView view = new IconicView(app);
        // A one-element array lets the anonymous listener count clicks, since a captured local
        // must be final.
        final int[] clicks = {0};
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        // The 48 by 48 size matches the bitmap drawnGlyph draws onto, and the touch point (10, 10)
        // lies inside it.
        view.layout(0, 0, 48, 48);
        view.setIcon(new Icon() {
            @Override
            public char getIconUtfValue() {
                return 'A';
            }

            @Override
            public Typeface getTypeface(Context context) {
                return Typeface.DEFAULT;
            }
        }, Color.RED, Color.BLUE);

        // Index 0 is the drawn string and index 1 the paint colour; each call draws again, so
        // every read reflects the current pressed state.
        assertEquals("A", drawnGlyph(view)[0]);
        assertEquals(Color.RED, drawnGlyph(view)[1]);
        touch(view, MotionEvent.ACTION_DOWN);
        assertEquals(Color.BLUE, drawnGlyph(view)[1]);
        touch(view, MotionEvent.ACTION_UP);
        assertEquals(Color.RED, drawnGlyph(view)[1]);
        assertEquals(1, clicks[0]);
        // A press ended by CANCEL must restore the normal colour without firing a click, so the
        // count stays at 1.
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_CANCEL);
        assertEquals(Color.RED, drawnGlyph(view)[1]);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void recyclerUtilTellsWhetherLinearListCanScroll() {
        // Ten 50 px rows (500 px) overflow the 200 px high recycler, so it can scroll; three rows
        // (150 px) fit, so it cannot.
        assertTrue(RecyclerUtil.canRecyclerViewScroll(recycler(10, new LinearLayoutManager(app))));
        assertFalse(RecyclerUtil.canRecyclerViewScroll(recycler(3, new LinearLayoutManager(app))));
        assertTrue(RecyclerUtil.isRecyclerView(new RecyclerView(app)));
        assertFalse(RecyclerUtil.isRecyclerView(new ListView(app)));
        try {
            // A staggered grid manager must make canRecyclerViewScroll throw the dialog package's
            // NotImplementedException instead of answering.
            RecyclerUtil.canRecyclerViewScroll(recycler(10, new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)));
            fail();
        } catch (MaterialDialog.NotImplementedException expected) {
        }
    }

    @Test
    public void seriesListAdapterShowsSeriesOfBrandInCapitals() {
        ListView list = new ListView(app);
        // The cursor holds the series of the brand with id 1; the rows are expected in capitals
        // and in cursor order.
        list.setAdapter(new SeriesListAdapter(app,
                app.getDatabaseManager().getSeriesItemsByBrandCursor(new Brand(1, "Toyota", "jp", ""))));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Passing null as the convert view makes the adapter build a fresh row for each
            // position before its series text is read.
            rows.add(text(list.getAdapter().getView(i, null, list), R.id.seriesTextView));
        }
        assertEquals(Arrays.asList("COROLLA", "LAND CRUISER"), rows);
    }

    @Test
    public void baseListFragmentShowsItsKeptViewAgainAfterBeingReplaced() {
        MainController started = Robolectric.buildActivity(MainController.class).create().start().get();
        FragmentManager manager = started.getSupportFragmentManager();
        BaseListFragment kept = new BaseListFragment();
        manager.beginTransaction().replace(R.id.container, kept).commitNow();
        // This view object is the reference: after another fragment replaces kept and kept is put
        // back, kept must return the same View, parented again by the container.
        View view = kept.getView();
        manager.beginTransaction().replace(R.id.container, new BaseListFragment()).commitNow();
        manager.beginTransaction().replace(R.id.container, kept).commitNow();

        assertSame(view, kept.getView());
        assertSame(started.findViewById(R.id.container), view.getParent());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0; the point (10, 10) falls
        // inside the 48 by 48 icon view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** The glyph the view's background draws, and its colour. */
    private static Object[] drawnGlyph(View view) {
        final Object[] glyph = new Object[2];
        // The Canvas subclass records instead of painting; if the background drew several strings,
        // only the last one is returned.
        view.getBackground().draw(new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                glyph[0] = text;
                glyph[1] = paint.getColor();
            }
        });
        return glyph;
    }

    private RecyclerView recycler(final int items, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recycler = new RecyclerView(app);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // A fixed 50 px row height makes the scroll threshold exact: the 200 px recycler
                // holds four rows.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        // Measuring and laying out at 100 by 200 has the layout manager create and place its rows
        // before any scroll check runs.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 100, 200);
        return recycler;
    }
}
