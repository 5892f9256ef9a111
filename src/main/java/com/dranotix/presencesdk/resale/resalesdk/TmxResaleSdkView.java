/*
 * Fragment that runs the resale flow for tickets saved to a file. newInstance stores the file name
 * and ticket operation as arguments. onCreate loads the tickets and builds the model and presenter
 * from the first ticket's order id. onViewCreated binds the presenter to this fragment and starts
 * it with the host activity, which onAttach captured earlier in the lifecycle.
 */
package com.dranotix.presencesdk.resale.resalesdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.base.TmxBaseActivity;
import com.dranotix.presencesdk.common.TmxSpecificSeatSelectionView;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.EventTicket;
import com.dranotix.presencesdk.localization.LocalizationFacade;
import com.dranotix.presencesdk.login.ConfigManager;
import com.dranotix.presencesdk.login.TokenManager;
import com.dranotix.presencesdk.util.Log;
import com.dranotix.presencesdk.util.PresenceSdkFileUtils;
import com.dranotix.presencesdk.util.StringReader;

import java.util.ArrayList;
import java.util.List;

public class TmxResaleSdkView extends Fragment {

    private TmxBaseActivity activity;
    private TmxResaleSdkPresenter presenter;

    /**
     * The "event_tickets" key must match the one read in loadEventTickets; it carries the file
     * name, not the tickets.
     */
    public static TmxResaleSdkView newInstance(@NonNull String ticketsFile,
                                               TmxSpecificSeatSelectionView.TicketOperation ticketOperation) {
        TmxResaleSdkView fragment = new TmxResaleSdkView();
        Bundle eventTicketsBundle = new Bundle();
        eventTicketsBundle.putString("event_tickets", ticketsFile);
        eventTicketsBundle.putSerializable("ticket_operation", ticketOperation);
        fragment.setArguments(eventTicketsBundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a TmxBaseActivity; any other activity throws
        // ClassCastException here.
        activity = (TmxBaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext is usable here because onAttach has already run.
        ConfigManager configManager = ConfigManager.getInstance(getContext());
        StringReader stringReader = new StringReader(getContext());
        LocalizationFacade localizationFacade = new LocalizationFacade(getContext());
        TokenManager tokenManager = TokenManager.getInstance(getContext());

        // Uses the first ticket's order id. An empty list, from missing arguments or an unreadable
        // file, gives an empty id.
        List<EventTicket> eventTickets = loadEventTickets();
        String orderId = eventTickets.isEmpty() ? "" : eventTickets.get(0).mOrderId;
        presenter =
                new TmxResaleSdkPresenter(new TmxResaleSdkModel(localizationFacade.buildLocalization(),
                        configManager, stringReader, orderId, tokenManager));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.presence_sdk_fragment_specific_seat_selection,
                container, false);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the layout is inflated, and the presenter already exists because onCreate
        // always precedes this callback.
        presenter.setView(this);
        presenter.start(activity);
    }

    @NonNull
    private List<EventTicket> loadEventTickets() {
        Bundle bundle = getArguments();
        String ticketFileName;
        if (bundle != null) {
            ticketFileName = bundle.getString("event_tickets");
            // An empty or missing name is only logged, and retrieval is still attempted with it.
            if (TextUtils.isEmpty(ticketFileName)) {
                Log.e("TMXResaleSdkView", "Error fetching file name where event tickets are stored.");
            }
            List<EventTicket> eventTickets =
                    PresenceSdkFileUtils.retrieveTicketList(getContext(), ticketFileName);
            // A null result from the file utility becomes an empty list, keeping the @NonNull
            // promise to onCreate.
            return eventTickets == null ? new ArrayList<EventTicket>() : eventTickets;
        }
        // Without arguments, as for a fragment not made through newInstance, there are no tickets.
        return new ArrayList<>();
    }

}
