/*
 * Shows one web page in a WebView with a loading indicator. newInstance puts the URL in the
 * arguments, onAttach reads it into url, and onViewCreated sets up the view and loads it, so the
 * fragment must be built through newInstance. The lifecycle overrides pass resume and pause to the
 * WebView and destroy it with the view.
 */
package ag.sportradar.android.spott.ui.webview

import ag.sportradar.android.spott.databinding.OttWebviewBinding
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class WebViewFragment : Fragment() {

    private lateinit var binding: OttWebviewBinding
    /**
     * Set in onAttach, which runs before onViewCreated reads it. A bundle without the key gives an
     * empty string.
     */
    private lateinit var url: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the fragment manager adds the returned root to its container.
        binding = OttWebviewBinding.inflate(inflater, super.onCreateView(inflater, container, savedInstanceState) as ViewGroup?, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireArguments throws IllegalStateException when no arguments bundle was set.
        url = requireArguments().getString(ARG_URL, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The indicator is shown when each page starts and hidden when it finishes.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.loadingProgress.show()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.loadingProgress.hide()
            }
        }

        binding.webView.apply {
            settings.javaScriptEnabled = true
            setBackgroundColor(Color.TRANSPARENT)
        }

        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are accepted only for this WebView.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        binding.webView.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        binding.webView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        binding.webView.destroy()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_URL = "url"

        fun newInstance(url: String): WebViewFragment {
            return WebViewFragment().apply {
                arguments = bundleOf(
                    ARG_URL to url
                )
            }
        }
    }
}
