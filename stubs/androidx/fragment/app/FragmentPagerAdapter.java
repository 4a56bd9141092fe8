// Stand-in for androidx.fragment.app.FragmentPagerAdapter: the pages of a ViewPager, one
// fragment each.
package androidx.fragment.app;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
