package com.facebook.ads.f;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lion.flix.R;

import java.util.ArrayList;
import java.util.List;

public class MoviesFragment extends Fragment {
    public static final String FRAGMENT_TAG = "com.lion.flix.DEBUG_EXAMPLE_TWO_FRAGMENT_TAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        view = inflater.inflate(R.layout.fragment_movies, container, false);

        Load(view);

        return view;
    }

    public void Load(View view){
        ViewPager viewPager=view.findViewById(R.id.pager);
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        MoviesPagerAdapter viewPagerAdapter=new MoviesPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(new ForyouFragment(),"For you");
        viewPagerAdapter.addFragment(new MovFragment(),"Movies");
        viewPagerAdapter.addFragment(new TvFragment(),"TV Show");
        viewPagerAdapter.addFragment(new GenresFragment(),"Genres");
        viewPagerAdapter.addFragment(new StudioFragment(),"Studio");
        viewPager.setAdapter(viewPagerAdapter);

        TabLayout tab=view.findViewById(R.id.tablayout);
        // This is called after setAdapter so the tabs are built from the five pages and their
        // titles.
        tab.setupWithViewPager(viewPager);

        viewPager.setOffscreenPageLimit(0);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so position i gives both the page and its
     * tab label. addFragment is the only way to add to them, and adding must happen before the
     * adapter is set.
     */
    final class MoviesPagerAdapter extends FragmentPagerAdapter{

        private final List<Fragment> fragments=new ArrayList<>();
        private final List<String> titles=new ArrayList<>();

        public MoviesPagerAdapter(FragmentManager supportFragmentManager){
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i){
            return fragments.get(i);
        }

        public void addFragment(Fragment fragment, String title){
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount(){
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position){
            return titles.get(position);
        }
    }

}
