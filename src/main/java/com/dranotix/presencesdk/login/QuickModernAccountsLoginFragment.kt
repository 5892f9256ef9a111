/*
 * Shows a quick-login screen for the backend passed in its arguments, either HOST or a team
 * backend. Titles, info box and version text are filled from localized strings, with the team
 * display name put into wildcards, and are colored from the theme and branding colors. The sign-in
 * button, or automatic quick login on first creation, starts ModernAccountsLoginActivity with the
 * backend name. onViewCreated must set the colors and string sources before bindViews, since every
 * bind step reads them.
 */
package com.dranotix.presencesdk.login

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.dranotix.presencesdk.PresenceSDK
import com.dranotix.presencesdk.R
import com.dranotix.presencesdk.localization.LocalizationFacade
import com.dranotix.presencesdk.localization.LocalizationMap
import com.dranotix.presencesdk.localization.WildCardReplacer
import com.dranotix.presencesdk.util.PresenceSdkBrandingColor
import com.dranotix.presencesdk.util.PresenceSdkThemeUtil
import com.dranotix.presencesdk.util.StringReader
import com.dranotix.presencesdk.util.TmxWebUriHelper

class QuickModernAccountsLoginFragment : Fragment() {

    companion object {
        /**
         * The backend is stored under "BACKEND_TYPE", the same key getBackendName reads; a
         * fragment built without arguments behaves as HOST.
         */
        fun newInstance(backend: TMLoginApi.BackendName): QuickModernAccountsLoginFragment {
            val fragment = QuickModernAccountsLoginFragment()

            val args = Bundle().apply {
                putSerializable("BACKEND_TYPE", backend)
            }

            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Set in onViewCreated; any get*Text or bind call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stringReader: StringReader
    private lateinit var localizationMap: LocalizationMap
    private val wildCardReplacer = WildCardReplacer()

    /**
     * Stay 0, which is transparent, until onViewCreated reads them.
     */
    private var themeColor: Int = 0
    private var brandingColor: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.presence_sdk_quick_modern_accounts_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        themeColor = PresenceSdkThemeUtil.getTheme(requireContext()).color
        brandingColor = PresenceSdkBrandingColor.getBrandingColor(context)

        stringReader = StringReader(requireContext())
        // Each text is read from a resource by stringReader, then passed to
        // localizationMap.getString, and that result is what is shown.
        localizationMap = LocalizationFacade(requireContext()).buildLocalization()

        bindViews()

        // Runs after binding, so the screen is filled even when it opens the login activity right
        // away; only on the first creation, not when the view is restored after a configuration
        // change.
        if (savedInstanceState == null) {
            autoQuickLoginIfEnabled()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * bindInfoBody may hide the custom message box after styleCustomMessage has styled it;
     * setupSignInButton also applies the button style.
     */
    private fun bindViews() {
        bindTitle()
        bindSubtitle()
        applyBackgroundColor()
        styleCustomMessage()
        bindInfoTitle()
        bindInfoBody()
        styleVersionText()
        bindVersion()
        setupSignInButton()
    }

    private fun bindTitle() {
        val txtTitle = requireView().findViewById<TextView>(R.id.presence_sdk_tv_title_ql)
        // The title gets no wildcard replacement, unlike the subtitle, info title and info body.
        val titleString = localizationMap.getString(getTitleText())
        txtTitle.text = titleString
        txtTitle.setTextColor(themeColor)
    }

    private fun bindSubtitle() {
        val txtSubtitle = requireView().findViewById<TextView>(R.id.presence_sdk_tv_subtitle_ql)
        val subtitleString = localizationMap.getString(getSubtitleText())
        txtSubtitle.text = applyWildCards(subtitleString)
        txtSubtitle.setTextColor(themeColor)
    }

    private fun applyBackgroundColor() {
        val parent = requireView().findViewById<ConstraintLayout>(R.id.presence_sdk_parent_ql)
        parent.setBackgroundColor(brandingColor)
    }

    private fun styleCustomMessage() {
        val container = requireView().findViewById<LinearLayout>(R.id.presence_sdk_custom_msg_ql)
        // The layout's background for this container must be a GradientDrawable, or the cast
        // fails.
        val background = container.background as GradientDrawable

        // The parent background is brandingColor, so a black or black-pearl branding would give a
        // border matching the background; those two get a fixed dark gray instead, and any other
        // color becomes its own border.
        val borderColor = when (brandingColor) {
            Color.BLACK,
            ContextCompat.getColor(requireContext(), R.color.presence_sdk_black_pearl) -> 0xFF404040.toInt()

            else -> brandingColor
        }

        // One dp is converted to pixels and truncated, for example 2.625 at that density becomes a
        // 2 px stroke.
        background.setStroke(dpToPx(1f).toInt(), borderColor)
        // The fill is 25% branding blended toward transparent black. For example, 0xFF0000FF gives
        // alpha and blue of 255 × 0.25 = 63.75, truncated to 0x3F, so 0x3F00003F.
        background.setColor(ColorUtils.blendARGB(brandingColor, Color.TRANSPARENT, 0.75f))
    }

    private fun bindInfoTitle() {
        val infoTitle = requireView().findViewById<TextView>(R.id.presence_sdk_info_title_ql)
        val title = localizationMap.getString(getTitleTextForInfo())
        infoTitle.text = applyWildCards(title)
        infoTitle.setTextColor(themeColor)
    }

    private fun bindInfoBody() {
        val infoBody = localizationMap.getString(getInfoBodyText())
        // A blank body hides the whole message box, including the info title, and leaves the body
        // view with its layout defaults.
        if (infoBody.isBlank()) {
            requireView().findViewById<LinearLayout>(R.id.presence_sdk_custom_msg_ql).visibility = View.GONE
            return
        }
        // Wildcards are replaced before HTML parsing, so the team name is parsed as HTML too.
        val styledBody = HtmlCompat.fromHtml(
            applyWildCards(infoBody),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        val body = requireView().findViewById<TextView>(R.id.presence_sdk_info_body_ql)
        body.text = styledBody
        // Must run after the text is set, because it rewrites the URL spans of the current text;
        // taps open the URL in the SDK's web view.
        body.handleUrlClicks {
            TmxWebUriHelper.openWebUriWebView(requireActivity(), it)
        }
        body.setTextColor(themeColor)
        // Links are white whatever the theme color is.
        body.setLinkTextColor(Color.WHITE)
    }

    private fun styleVersionText() {
        val versionAndPoweredBy = requireView().findViewById<TextView>(R.id.presence_sdk_version_powered_by_ql)
        versionAndPoweredBy.setTextColor(themeColor)
    }

    private fun bindVersion() {
        val version = requireView().findViewById<TextView>(R.id.presence_sdk_version_ql)
        // For example, versionNumber 1.2.3 shows as v1.2.3.
        version.text = "v${PresenceSDK.getPresenceSDK(requireContext()).versionNumber}"
        version.setTextColor(themeColor)
    }

    private fun setupSignInButton() {
        val teamName = getTeamName()
        val modernAccountsSignIn = requireView().findViewById<Button>(R.id.presence_sdk_btn_sign_in_ql)
        // The team display name is formatted into the button's string resource.
        modernAccountsSignIn.text = getString(R.string.presence_sdk_sign_in_team_button_modern_accounts, teamName)
        styleSignInButton()

        modernAccountsSignIn.setOnClickListener { launchModernAccountsLogin() }
    }

    private fun styleSignInButton() {
        // The button uses the ticket color, not the branding color used for the screen background.
        val backgroundColor = PresenceSdkBrandingColor.getTicketColor(requireContext())
        val modernAccountsSignIn = requireView().findViewById<Button>(R.id.presence_sdk_btn_sign_in_ql)
        modernAccountsSignIn.apply {
            setTextColor(themeColor)

            // SRC_IN replaces the selector's colors with the ticket color while keeping its shape;
            // if the drawable is not found, the background becomes null.
            background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.presence_sdk_action_buttons_events_selector
            )?.apply {
                colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    backgroundColor,
                    BlendModeCompat.SRC_IN
                )
            }
        }
    }

    private fun autoQuickLoginIfEnabled() {
        // Only called when savedInstanceState is null, so a restored fragment does not launch
        // login again.
        if (ConfigManager.getInstance(requireContext()).autoQuickLogin) {
            launchModernAccountsLogin()
        }
    }

    private fun launchModernAccountsLogin() {
        // The receiving activity must read the same extra keys, "start_modern_accounts" and
        // "backend".
        val i = Intent(requireActivity(), ModernAccountsLoginActivity::class.java)
        i.putExtra("start_modern_accounts", true)
        i.putExtra("backend", getBackendName())
        startActivity(i)
    }

    /**
     * A missing value, or one of another type, makes as? yield null, which falls back to HOST.
     */
    private fun getBackendName(): TMLoginApi.BackendName =
        (arguments?.getSerializable("BACKEND_TYPE") as? TMLoginApi.BackendName) ?: TMLoginApi.BackendName.HOST

    private fun getTeamName(): String = ConfigManager.getInstance(requireContext()).getTeamDisplayName()

    /**
     * Each of the four text getters picks the host_ string only for HOST; every other backend name
     * gets the team_ string.
     */
    private fun getTitleText(): String =
        if (getBackendName() == TMLoginApi.BackendName.HOST) {
            stringReader.read(R.string.host_quick_launch_title)
        } else {
            stringReader.read(R.string.team_quick_launch_title)
        }

    private fun getSubtitleText(): String =
        if (getBackendName() == TMLoginApi.BackendName.HOST) {
            stringReader.read(R.string.host_quick_launch_subtitle)
        } else {
            stringReader.read(R.string.team_quick_launch_subtitle)
        }

    private fun getTitleTextForInfo(): String =
        if (getBackendName() == TMLoginApi.BackendName.HOST) {
            stringReader.read(R.string.host_quick_launch_info_title)
        } else {
            stringReader.read(R.string.team_quick_launch_info_title)
        }

    private fun getInfoBodyText(): String =
        if (getBackendName() == TMLoginApi.BackendName.HOST) {
            stringReader.read(R.string.host_quick_launch_info_body)
        } else {
            stringReader.read(R.string.team_quick_launch_info_body)
        }

    // Fills the wildcards of the string with the team's display name.
    private fun applyWildCards(string: String): String =
        wildCardReplacer.replace(string, getTeamName())

    private fun dpToPx(dp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    )
}

// Replaces the URL spans of the text with clickable spans that hand the URL to onUrlClick.
fun TextView.handleUrlClicks(onUrlClick: ((String) -> Unit)? = null) {
    // Returns the same object if text is already a SpannableStringBuilder, otherwise a spannable
    // copy; either way it is assigned back to text at the end.
    val spannableString: Spannable = SpannableStringBuilder.valueOf(text)

    // The URL spans are collected before the loop, so adding ClickableSpans during the loop does
    // not change what is iterated.
    val urlSpans: Array<URLSpan> = spannableString.getSpans(
        0, spannableString.length, URLSpan::class.java
    )

    for (urlSpan in urlSpans) {
        val urlClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // With a null onUrlClick, a tap on the link does nothing.
                onUrlClick?.invoke(urlSpan.url)
            }
        }

        // The new span covers exactly the range of the URL span it replaces.
        spannableString.setSpan(
            urlClickableSpan, spannableString.getSpanStart(urlSpan),
            spannableString.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Removing the URLSpan leaves only the new span at that range, so LinkMovementMethod
        // cannot pick the URLSpan's own intent-based click.
        spannableString.removeSpan(urlSpan)
    }

    text = spannableString
    // Without LinkMovementMethod, ClickableSpans in a TextView receive no taps.
    movementMethod = LinkMovementMethod.getInstance()
}
