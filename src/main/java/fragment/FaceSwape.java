/*
 * Builds one editor page as a grid of 64 dp cells. Pages 1 and 3 show colour swatches from
 * HomeActivity's skin and hair arrays, page 10 shows HomeActivity.back, and the other pages show
 * their layer row from AppConfig.RIDS. setFaceSwap must run before the view is created. The host
 * must be a HomeActivity that implements Communicator, because a tap sends only the item position
 * and the activity decides what that position means for its current page.
 */
package fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fennofen.cartoonavtar.Communicator;
import com.fennofen.cartoonavtar.HomeActivity;

import helper.AppConfig;

/**
 * One page of the editor: a grid of that page's choices. A tap hands the item's index to the
 * activity.
 */
public class FaceSwape extends Fragment {

    /**
     * Page index 0 to 10, defaulting to 0; any other value makes the pageLayers lookup throw.
     */
    private int mPage;

    public void setFaceSwap(int page) {
        mPage = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HomeActivity home = (HomeActivity) getActivity();
        // The AppConfig.RIDS row that each page edits, as HomeActivity's onPageScrolled maps
        // them; pages 1 and 3 show tints and page 10 the backgrounds instead.
        int[] pageLayers = {1, -1, 7, -1, 3, 4, 5, 6, 8, 9, -1};
        // Exactly one of colors and images is non-null. For example, page 3 gets hairarray with
        // images left null, while page 2 gets images = AppConfig.RIDS[pageLayers[2]] = RIDS[7].
        final String[] colors = mPage == 1 ? home.skinarray : mPage == 3 ? home.hairarray : null;
        final int[] images = mPage == 10 ? home.back : colors == null ? AppConfig.RIDS[pageLayers[mPage]] : null;
        // Converts 64 dp to pixels; at density 2.0 each cell is 128 px square.
        final int size = (int) (64 * getResources().getDisplayMetrics().density);

        GridView grid = new GridView(home);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(size);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return colors != null ? colors.length : images.length;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused. Resetting the layout params and the colour or image
                // each time keeps a reused cell from showing its old item.
                ImageView item = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
                item.setLayoutParams(new GridView.LayoutParams(size, size));
                if (colors != null) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    item.setBackgroundColor(Color.parseColor(colors[position]));
                } else {
                    item.setImageResource(images[position]);
                }
                return item;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((Communicator) getActivity()).sendData(position);
            }
        });
        return grid;
    }
}
