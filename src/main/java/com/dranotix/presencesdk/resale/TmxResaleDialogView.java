/*
 * A fragment that keeps a tickets file name and a ticket operation in its arguments. Once its own
 * view exists, it places a TmxResaleSdkView built from them in a frame it creates in code. Because
 * the arguments survive recreation, the child can be rebuilt from them alone. Creating the
 * fragment without newInstance leaves it with no arguments, and requireArguments then throws in
 * onViewCreated.
 */
package com.dranotix.presencesdk.resale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.common.TmxSpecificSeatSelectionView;
import com.dranotix.presencesdk.resale.resalesdk.TmxResaleSdkView;

/**
 * Resale screen: hosts a TmxResaleSdkView for the tickets file and operation as its child.
 */
public class TmxResaleDialogView extends Fragment {

    public static TmxResaleDialogView newInstance(@NonNull String ticketsFile,
                                                  TmxSpecificSeatSelectionView.TicketOperation ticketOperation) {
        TmxResaleDialogView fragment = new TmxResaleDialogView();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onViewCreated.
        args.putString("event_tickets", ticketsFile);
        args.putSerializable("ticket_operation", ticketOperation);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The frame gets a fixed id so that the child transaction can name it as its container.
        FrameLayout childContainer = new FrameLayout(inflater.getContext());
        childContainer.setId(R.id.presence_sdk_resale_container);
        return childContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on first creation: after a restore, the child fragment manager has already
        // recreated the child, and replacing it would discard its restored state.
        if (savedInstanceState == null) {
            Bundle args = requireArguments();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.presence_sdk_resale_container, TmxResaleSdkView.newInstance(
                            args.getString("event_tickets"),
                            (TmxSpecificSeatSelectionView.TicketOperation) args.getSerializable("ticket_operation")))
                    .commit();
        }
    }
}
