/*
 * Shows the detail page for one promotion. setupPage reads the promotion from the local data
 * service by the id in the app context and fills in the name, expiry, merchant link, HTML
 * description, audio slice and share icon. On its first run it also asks the endpoint service for
 * fresh details, with this fragment as the callback. onSuccess hides the spinner and runs
 * setupPage again, so the page is redrawn from the stored promotion. onFailure only hides the
 * spinner and warns if a cached promotion was shown. onCreateView hides the parent's toolbar and
 * installs this fragment's own toolbar.
 */
package com.ixmerex.fan.app.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.RedeemablesFragment;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.presenter.MediaPlayerPresenter;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.PromotionShareProcessor;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AudioUtil;
import com.ixmerex.fan.app.utils.ExclusiveCodeUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.app.widget.UrlOnClickListener;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.google.common.base.Strings;

public class PromotionFragment extends ScrollableLeafFragment implements AwsCallback {

  @BindView(R.id.baseLayout)
  FrameLayout baseLayout;
  @BindView(R.id.promoName)
  RobotoTextView promoName;
  @BindView(R.id.expirationDate)
  RobotoTextView expirationDate;
  @BindView(R.id.merchantUrl)
  RobotoTextView merchantUrl;
  @BindView(R.id.audioContainer)
  RelativeLayout sliceAudio;
  @BindView(R.id.rich_description)
  WebView richDescription;
  @BindView(R.id.merchantUrlContainer)
  LinearLayout merchantUrlContainer;
  @BindView(R.id.progressBar)
  ProgressBar progressBar;
  @BindView(R.id.audioTitle)
  RobotoTextView audioTitle;
  @BindView(R.id.audioSubtitle)
  RobotoTextView audioSubtitle;
  @BindView(R.id.exclusiveContentContainer)
  LinearLayout exclusiveContentContainer;
  @BindView(R.id.exclusiveContentScrollView)
  ScrollView exclusiveContentScrollView;
  @BindView(R.id.toolbar)
  FanxToolbar toolbar;
  @BindView(R.id.menu_share)
  ImageView share;
  @BindView(R.id.menu_redeemables)
  ImageView redeemables;

  /**
   * Re-read from the data service on every setupPage call; stays null until a stored copy exists
   * for the id.
   */
  private Promotion promotion;
  /**
   * First entry of the promotion's audio list; set only when that list is non-empty.
   */
  private Audio audio;
  /**
   * Built only for STREAMING audio. Whether it is null decides in onAudioContainerClick between
   * the in-app player and an internal webview.
   */
  private AudioResource audioResource;
  /**
   * Created on the first setupPage that needs it, then reused for the fragment's lifetime.
   */
  private EndpointService endpointService = null;
  /**
   * Keeps the detail request to one per fragment instance. Without it, the setupPage rerun from
   * onSuccess would send another request, and so on without end.
   */
  private boolean fetchedDetails = false;
  /**
   * True between onResume and onPause; setupPage reads it together with isDetached().
   */
  private boolean active = false;

  private MediaPlayerPresenter mediaPlayerPresenter;

  /**
   * Works from the whole promotion rather than only the selected audio entry; called only on the
   * STREAMING path.
   */
  private AudioResource createAudioResource() {
    AudioUtil audioUtil = new AudioUtil(promotion, getLifecycleActivity());
    return audioUtil.generateAudioResource();
  }

  private void setupAudio() {
    // Only the first entry is used. The caller checks that the list is non-empty, so get(0) cannot
    // run on an empty list.
    this.audio = promotion.getAudio().get(0);
  }

  private void setupToolbarItems() {
    if (redeemables != null) {
      redeemables.setOnClickListener((view) -> {
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.my_gameday_offers_icon_tap);
        DrawerActivity.launch(getLifecycleActivity(), RedeemablesFragment.class);
      });
    }

    if(share != null) {
      share.setOnClickListener((view) -> {
        // From API 23 the storage permission is granted at run time. A tap without it only
        // requests the permission (request code 0) and shares nothing, so sharing happens on a
        // later tap once the permission is granted.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if(!UiUtil.isPermissionEnabled(getLifecycleActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(
                    getLifecycleActivity(),
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    0);
          } else {
            // Looks the promotion up again by id at tap time, so the share uses the stored copy as
            // it is then rather than the field loaded at setup.
            Promotion promo = App.dataService().fetchPromotion(promotion.getId());
            PromotionShareProcessor.shareOther(getLifecycleActivity(), promo);
          }
        } else {
          // Below API 23 the permission comes with installation, so the share goes ahead directly.
          Promotion promo = App.dataService().fetchPromotion(promotion.getId());
          PromotionShareProcessor.shareOther(getLifecycleActivity(), promo);
        }
      });
    }
  }

  @Override
  protected int getImageHeight() {
    return getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
  }

  /**
   * Reached through the debouncing listener set in the view binding. STREAMING audio opens the
   * in-app player; any other audio opens its URL in an internal webview.
   */
  @OnClick(R.id.audioContainer)
  void onAudioContainerClick(){
      if(audioResource != null){
        AudioPlayer.OpenAudioPlayer(getLifecycleActivity(), audioResource);
        } else {
        UiUtil.openInternalWebview(getLifecycleActivity(), audio.getUrl());
        }
  }

  @Override
  protected void onCreateView(View view, Bundle bundle) {
    super.onCreateView(view, bundle);

    //Hide underlying action bar
    ((BaseActivity) getParentFragment()).getToolbar().setVisibility(View.GONE);

    toolbar.init();

    toolbar.setMediaPlayerButtonState();

    ((AppCompatActivity) getLifecycleActivity()).setSupportActionBar(toolbar);
    // Returns the toolbar that was set just above, so this must follow setSupportActionBar.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Makes the Up arrow behave like the system Back button.
    toolbar.setNavigationOnClickListener((v) -> {
      getLifecycleActivity().onBackPressed();
    });

    setupToolbarItems();
  }

  /**
   * The scroll hooks from ScrollableLeafFragment are left empty here, so scrolling does not fade
   * this page's toolbar or title.
   */
  @Override
  protected void changeAlpha(float alpha, int scrollY) {

  }

  @Override
  protected void fadeTitleIn() {

  }

  @Override
  protected void fadeTitleOut() {

  }

  @Override
  public void onFailure(String label, String errorMessage) {
    // As in onSuccess: the reply can arrive after the fragment has left its activity.
    if (!isAdded() || isDetached()) {
      return;
    }

    // The spinner is hidden whether or not anything is cached.
    progressBar.setVisibility(View.GONE);
    // The toast appears only when a cached promotion is already on screen. With nothing cached,
    // the page stays empty and no message is shown.
    if (promotion != null) {
      String message = getString(R.string.unable_to_get_promo_details);
      Toast.makeText(getLifecycleActivity(), message, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    active = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The id the promotion is looked up by, so a promotion not stored yet is logged too.
    RemoteLogger.logPageView(getAppContext().getId(), RemoteLogger.Page.promotion_page);
    RemoteLogger.logGeneralPageView();
    active = true;
    // The announcement is made on every resume, after both page-view logs.
    getAppContext().getViewType().doAccessibilityAnnouncement(getLifecycleActivity(), getAppContext());
  }

  @Override
  public void onSuccess(AwsResponse response) {
    if (!isAdded() || isDetached()) {
      return;
    }

    progressBar.setVisibility(View.GONE);

    // Redraws the page from whatever the data service now holds. fetchedDetails is already true,
    // so no second request is sent.
    setupPage();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_promotion;
  }

  @Override
  protected void setupPage() {
    if (isDetached() && active) {
      //skip setup when the fragment is detached while still active
      return;
    }

    // The same id is used for the local lookup, the remote detail call and the page-view log in
    // onResume.
    String promotionId = getAppContext().getId();

    promotion = App.dataService().fetchPromotion(promotionId);
    if (promotion != null) {
      ExclusiveCodeUtil
          .handleExclusiveCode(getLifecycleActivity(), exclusiveContentContainer, promotion,
              exclusiveContentScrollView);

      if (promotion.getImage() != null) {
        ImageUriLoaderFactory.configure()
            .source(promotion.getImage())
            .placeholder(R.drawable.ph_promo)
            .strategy(ImageLoadingStrategy.CENTER_INSIDE)
            .load(image);
      } else {
        // Hides the header image when the promotion has none, so no placeholder is left showing.
        image.setVisibility(View.GONE);
      }

      promoName.setText(promotion.getName());

      // the default expiration timestamp with no duration and no explicit expiry means nothing to show
      if (promotion.get_expirationTs() == 3155760000L && promotion.getDuration() == null
              && promotion.getExpiresAt() == null) {
        expirationDate.setVisibility(View.GONE);
      } else if (promotion.getExpiresAt() != null) {
          // An explicit expiresAt takes priority. The text is the label, two spaces, then the
          // formatted date.
          String expDate = getString(R.string.expiration_label) + "  " + UiUtil.getDate(promotion.getExpiresAt()).getDate();
          expirationDate.setText(expDate);
      } else {
        // Used when there is no expiresAt, including when a duration is set while the timestamp
        // still equals the default checked above.
        String expDate = getString(R.string.expiration_label) + "  " + UiUtil.getDate(promotion.get_expirationTs()).getDate();
        expirationDate.setText(expDate);
      }

      // Without a URL the whole container is hidden and no click listeners are attached, so the
      // image also stays unclickable.
      if (Strings.isNullOrEmpty(promotion.getUrl())) {
        merchantUrlContainer.setVisibility(View.GONE);
      } else {
        // The displayed text and the opened address can differ. For example, with url "a" and link
        // "b", the view shows "a" but a tap opens "b".
        String urlToShow =
            Strings.isNullOrEmpty(promotion.get_link()) ? promotion.getUrl() : promotion.get_link();
        PromotionUrlOnClickListener promoUrlOnClickListener = new PromotionUrlOnClickListener(
            promotion,
            getLifecycleActivity(),
            urlToShow
        );
        merchantUrl.setText(promotion.getUrl());
        merchantUrl.setOnClickListener(promoUrlOnClickListener);
        // A tap on the header image follows the same link as a tap on the merchant text.
        image.setOnClickListener(promoUrlOnClickListener);
      }

      if (richDescription != null) {
        richDescription.getSettings().setDefaultTextEncodingName("utf-8");

        if (!Strings.isNullOrEmpty(promotion.getFormattedDescription())) {
          //Imitate transparency
          richDescription.setBackgroundColor(getResources().getColor(R.color.general_bg));
          // With a null base URL, only the HTML produced by wrapWithHTML is loaded.
          richDescription.loadDataWithBaseURL(
              null,
              StyledWebViewClient.wrapWithHTML(getContext(), promotion.getFormattedDescription()),
              "text/html; charset=UTF-8",
              "UTF-8",
              null);

          // Every link tap in the description is logged and then routed by
          // htmlLinksToExternalBrowser. A null flag counts as false and opens the internal
          // webview. Returning true stops the WebView from navigating itself.
          richDescription.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
              RemoteLogger
                  .logPromotionEvent(RemoteLogger.RemoteLogEvent.promotion_body_link_tap, promotion,
                      null);

              if (promotion.getHtmlLinksToExternalBrowser() != null
                  && promotion.getHtmlLinksToExternalBrowser()) {
                UiUtil.openExternalLink(getContext(), url);
              } else {
                UiUtil.openInternalWebview(getContext(), url);
              }

              return true;
            }
          });

        } else {
          //default fallback
          richDescription
              .loadDataWithBaseURL(null, promotion.getUnformattedDescription(), "text/html",
                  "utf-8", null);
        }

        richDescription.getSettings().setJavaScriptEnabled(true);
      }

      // The audio slice is shown only for the source types STREAMING and BROWSER. An empty or any
      // other value hides it, as does an empty list.
      if(promotion.getAudio().size() != 0){
          setupAudio();

        //if source type is streaming
        if(!Strings.isNullOrEmpty(audio.getSourceType()) && audio.getSourceType().equals("STREAMING")) {
          audioResource = createAudioResource();

          sliceAudio.setVisibility(View.VISIBLE);

          if(!Strings.isNullOrEmpty(audio.getTitle())){
            audioTitle.setText(audio.getTitle());
          }

          if(!Strings.isNullOrEmpty(audio.getSubtitle())) {
            audioSubtitle.setText(audio.getSubtitle());
          }

        } else if(!Strings.isNullOrEmpty(audio.getSourceType()) && audio.getSourceType().equals("BROWSER")) {
            sliceAudio.setVisibility(View.VISIBLE);

          if(!Strings.isNullOrEmpty(audio.getTitle())){
            audioTitle.setText(audio.getTitle());
          }

          if(!Strings.isNullOrEmpty(audio.getSubtitle())) {
            audioSubtitle.setText(audio.getSubtitle());
          }
        } else {
            sliceAudio.setVisibility(View.GONE);
        }
      } else {
          sliceAudio.setVisibility(View.GONE);
      }

      // Only the share icon depends on redeemability; the redeemables icon is always left as laid
      // out.
      if(promotion.isRedeemable()){
          share.setVisibility(View.VISIBLE);
      } else {
          share.setVisibility(View.GONE);
      }

    }//end promotion != null

    // A cached promotion is drawn at once while the refresh runs. The spinner appears only when
    // there is nothing cached to show.
    if (!fetchedDetails) {
      if (endpointService == null) {
        endpointService = new EndpointService(getLifecycleActivity());
      }

      // The "promo detail" label picks the call type. Its result comes back to this fragment's
      // onSuccess or onFailure.
      endpointService.doAwsCallByType("promo detail", this,
          getAppContext().getId());

      if (promotion == null) {
        progressBar.setVisibility(View.VISIBLE);
      }

      fetchedDetails = true;
    }
  }

  /**
   * Static, so it holds no reference to the fragment, only the promotion plus the context and url
   * kept by UrlOnClickListener.
   */
  private static class PromotionUrlOnClickListener extends UrlOnClickListener {

    Promotion promo;

    public PromotionUrlOnClickListener(Promotion promo, Context context, String url) {
      super(context, url);
      this.promo = promo;
    }

    @Override
    public void onClick(View widget) {
      RemoteLogger.logPromotionEvent(RemoteLogger.RemoteLogEvent.promotion_link_tap, promo, null);
      // The same rule of null counting as false, but this one reads urlToExternalBrowser, a flag
      // separate from the one for description links.
      if (promo.getUrlToExternalBrowser() != null && promo.getUrlToExternalBrowser()) {
        UiUtil.openExternalLink(context, url);
      } else {
        UiUtil.openInternalWebview(context, url);
      }
    }
  }
}
