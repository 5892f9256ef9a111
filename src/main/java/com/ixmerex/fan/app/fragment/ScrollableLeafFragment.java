package com.ixmerex.fan.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.AppContext;

import org.parceler.Parcels;

/**
 * A detail page with a header image over a scroll view: as the page scrolls over the image, the
 * page is told how far (changeAlpha) and whether the title should show (fadeTitleIn) or not
 * (fadeTitleOut).
 */
public abstract class ScrollableLeafFragment extends Fragment {

    @BindView(R.id.image)
    ImageView image;

    protected abstract int getLayoutResource();

    /**
     * Height of the header image, in pixels.
     */
    protected int getImageHeight() {
        return image.getHeight();
    }

    /**
     * Called once the page's views are bound.
     */
    protected void onCreateView(View view, Bundle bundle) {
    }

    /**
     * Fills the page; runs once its view exists.
     */
    protected abstract void setupPage();

    protected abstract void changeAlpha(float alpha, int scrollY);

    protected abstract void fadeTitleIn();

    protected abstract void fadeTitleOut();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        // The subclass hook runs after binding, so image and the other bound fields are already
        // set.
        onCreateView(view, savedInstanceState);

        ScrollView scrollView = view.findViewById(R.id.scroll);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            int scrollY = scrollView.getScrollY();
            int imageHeight = getImageHeight();
            // This is the fraction of the header scrolled past, capped at 1. With a 400 px image,
            // 100 px of scroll gives 0.25 and 600 px gives 1. An unmeasured image (height 0)
            // counts as fully scrolled.
            changeAlpha(imageHeight == 0 ? 1 : Math.min(1, (float) scrollY / imageHeight), scrollY);
            // The title fades in once the whole image has scrolled out. fadeTitleOut is called on
            // every other scroll change, not only when crossing back.
            if (scrollY >= imageHeight) {
                fadeTitleIn();
            } else {
                fadeTitleOut();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupPage runs after the hook and the scroll listener are in place.
        setupPage();
    }

    public AppContext getAppContext() {
        // Returns null when there are no arguments. Otherwise it expects a Parceler-wrapped
        // AppContext under "appContext", as NavigationActivity stores it.
        return getArguments() == null ? null : Parcels.unwrap(getArguments().getParcelable("appContext"));
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public ActionBar getSupportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
}
