package com.ixmerex.fan.app.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.PromotionFragment;
import com.ixmerex.fan.app.model.ViewType;

/**
 * Shows the content of an AppContext, titled by its view type; a promotion is shown by
 * PromotionFragment inside it.
 */
public class ContentActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.screen_plain;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added once: a view made again (back from another screen, or restored) keeps its child.
        if (getChildFragmentManager().findFragmentById(R.id.childContainer) == null
                && getAppContext().getViewType() == ViewType.PROMOTION) {
            PromotionFragment promotionFragment = new PromotionFragment();
            // The child gets the same arguments, so it sees the same AppContext.
            promotionFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.childContainer, promotionFragment).commit();
        }
    }

    @Override
    protected void setupToolbar() {
        // This requires a toolbar in the layout and an AppContext in the arguments; if either is
        // missing it throws NullPointerException.
        toolbar.setTitle(getAppContext().getViewType().getTitle());
    }
}
