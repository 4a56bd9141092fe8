/*
 * Builds a GridAdapter over two MenuItem2 entries and checks each cell's title, read from the
 * ViewHolder stored in the view's tag, and the spacer views, whose visibility flips with the
 * parity of the position. The second getView call is given the first cell back, as a recycling
 * grid would.
 */
package com.norritec.obvivo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GridAdapterTest {
    @Test
    public void cellsShowTitlesAndMirrorSpacersByPosition() {
        ArrayList<MenuItem2> items = new ArrayList<>();
        items.add(new MenuItem2(0, "Charging", R.drawable.ic_launcher, null));
        items.add(new MenuItem2(1, "Filter", R.drawable.ic_launcher, null));
        // The resource argument is 0 here.
        GridAdapter adapter = new GridAdapter(RuntimeEnvironment.getApplication(), 0, items);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // A null convertView makes the adapter build a fresh cell and attach its ViewHolder.
        View even = adapter.getView(0, null, parent);
        assertEquals(2, adapter.getCount());
        assertEquals("Charging", ((GridAdapter.ViewHolder) even.getTag()).title.getText().toString());
        // On an even position spacer 1 shows and spacer 4 is hidden.
        assertEquals(View.VISIBLE, even.findViewById(R.id.tv_spacing1).getVisibility());
        assertEquals(View.GONE, even.findViewById(R.id.tv_spacing4).getVisibility());

        // A recycled even cell takes the odd position's title and mirrored spacers.
        View odd = adapter.getView(1, even, parent);
        // Because the even cell is reused, the odd position has to set every spacer both ways; the
        // spacers checked here show that spacer 1 was hidden again and spacer 4 shown.
        assertEquals("Filter", ((GridAdapter.ViewHolder) odd.getTag()).title.getText().toString());
        assertEquals(View.GONE, odd.findViewById(R.id.tv_spacing1).getVisibility());
        assertEquals(View.VISIBLE, odd.findViewById(R.id.tv_spacing4).getVisibility());
        assertEquals(View.GONE, odd.findViewById(R.id.tv_spacing5).getVisibility());
        assertEquals(View.VISIBLE, odd.findViewById(R.id.tv_spacing7).getVisibility());
    }
}
