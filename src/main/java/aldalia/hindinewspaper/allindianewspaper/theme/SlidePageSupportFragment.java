/*
 * Shows one page of a swipeable pager, picking its layout from a page index that setPageNumber
 * must set before the view is created: 0 shows a video list and 1 an image grid, each wired up by
 * a new ViewPagerAdapter.
 */
package aldalia.hindinewspaper.allindianewspaper.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.adapter.ViewPagerAdapter;

public class SlidePageSupportFragment extends Fragment {

    int pageNumber = 0;

    public void setPageNumber(int i) {
        pageNumber = i;
    }

    public SlidePageSupportFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = null;
        // Any index other than 0 or 1 returns a null view, so that page shows nothing.
        if (pageNumber == 0) {
            rootView = (ViewGroup) inflater
                    .inflate(R.layout.list_video, container, false);
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getFragmentManager(), getActivity());
            viewPagerAdapter.bindViewPage1(rootView);
        } else if (pageNumber == 1) {
            rootView = (ViewGroup) inflater
                    .inflate(R.layout.grid_image, container, false);
            // Unlike page 0, this adapter is not given the inflated view.
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getFragmentManager(), getActivity());
            viewPagerAdapter.bindViewPage2();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
