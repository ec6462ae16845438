/*
 * Provides an abstract profile screen whose subclasses supply the widgets through nullable
 * accessors, while the base class fills the session list, the bulk and per-session delete buttons
 * and the session error text. While attached to a window it subscribes to TranslationManager and
 * disposes that subscription on detach. Session data reaches onSessionsLoaded, which rebuilds one
 * row per session tagged with its id. onSessionDeleted later finds rows by that tag to remove
 * them, and onSessionError swaps the list for a message. Delete clicks go through deleteSessions
 * to the hosting ProfileActivity, and the per-session delete label is only applied if translations
 * arrived before the rows were built.
 */
package ag.sportradar.android.spott.ui.user.profile

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.user.SessionErrorItem

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import org.joda.time.format.DateTimeFormat

abstract class ProfileView(context: Context) : FrameLayout(context) {

    /**
     * Kept so onDetachedFromWindow can cancel a lookup that has not finished; a new one replaces
     * it on each attach.
     */
    private var translationsDisposable: Disposable? = null
    /**
     * Null until onTranslationsLoaded runs, so rows built before then keep the delete label from
     * their layout.
     */
    private var sessionDeleteButtonText: String? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Work runs on the io scheduler and the result arrives on the main thread, so
        // onTranslationsLoaded may touch views; on error data is null and nothing is applied.
        translationsDisposable = TranslationManager.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data: TranslationsData?, _: Throwable? ->
                    data?.let { onTranslationsLoaded(it) }
                }
    }

    override fun onDetachedFromWindow() {
        // Disposed before super so no callback reaches a detached view.
        translationsDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Defaults to false; subclasses override it to ask for a reload on resume.
     */
    open fun reloadOnResume(): Boolean = false

    abstract fun email(): TextView?

    abstract fun productsButton(): View?

    abstract fun resetPasswordButton(): View?

    abstract fun logoutButton(): View

    abstract fun sessionContainer(): View?

    abstract fun sessionItemsContainer(): LinearLayout?

    @LayoutRes
    abstract fun sessionItemView(): Int?

    abstract fun deleteAllSessionsButton(): TextView?

    abstract fun sessionErrorView(): TextView?

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onUserDataRequestStarted() {}

    open fun onUserDataLoaded(data: UserProvider.UserData) {}

    open fun onUserDataError(throwable: Throwable) {}

    open fun onPurchaseHistoryLoaded(history: List<UserProvider.PurchaseHistoryItem>) {}

    open fun onActiveSubscriptionsLoaded(subs: List<UserProvider.Subscription>) {}

    open fun onTranslationsLoaded(data: TranslationsData) {
        // Subclasses that override this must call super, or session rows never get the translated
        // delete label.
        sessionDeleteButtonText = data.opt("app_profile_session_deletesingle_button_title", "Delete")
    }

    open fun onSessionsLoaded(data: List<UserProvider.UserSession>) {
        // Every later step is skipped when the subclass has no items container.
        sessionItemsContainer()?.let { container ->
            container.removeAllViews()
            sessionErrorView()?.visibility = View.GONE
            sessionItemsContainer()?.visibility = View.VISIBLE
            // The bulk button shows only with two or more sessions, and it skips the current one:
            // with three sessions, one of them current, it deletes the other two ids, and a null
            // id becomes an empty string.
            if (data.size > 1) {
                deleteAllSessionsButton()?.visibility = View.VISIBLE
                val ids = data.filter { session ->
                    session.isCurrent != true //do not include current session
                }.map { session ->
                    session.id ?: ""
                }
                // The listener captures this load's id list and is replaced on every reload.
                deleteAllSessionsButton()?.setOnClickListener {
                    deleteSessions(*ids.toTypedArray())
                }
            } else deleteAllSessionsButton()?.visibility = View.GONE
            // Rows are inflated without a parent and take the container's context; nothing is
            // added if the subclass gives no item layout.
            data.forEach { session ->
                sessionItemView()?.let { sessionItem ->
                    LayoutInflater.from(container.context).inflate(sessionItem, null, false)?.let { itemView ->
                        itemView.findViewById<TextView>(R.id.sessionDate)?.let {
                            // createdAt is treated as seconds and scaled to milliseconds, e.g.
                            // 1600000000 becomes 1600000000000 for the formatter.
                            session.createdAt?.let { createdAt ->
                                it.text = parseDateTimeFormat(createdAt * 1000)
                            }
                        }
                        itemView.findViewById<TextView>(R.id.sessionOS)?.let {
                            session.meta?.appName?.let { appName ->
                                it.text = appName
                            }
                        }
                        itemView.findViewById<TextView>(R.id.sessionDevice)?.let {
                            session.meta?.appDeviceName?.let { appDeviceName ->
                                it.text = appDeviceName
                            }
                        }
                        itemView.findViewById<TextView>(R.id.sessionDeleteButton)?.let {
                            sessionDeleteButtonText?.let { deleteText ->
                                it.text = deleteText
                            }
                            // The current session's button is made INVISIBLE, which keeps its
                            // space, and gets no listener; a non-current session with a null id
                            // also gets none.
                            if (session.isCurrent == true) {
                                //inactive button for current session
                                it.visibility = View.INVISIBLE
                            } else {
                                session.id?.let { id ->
                                    it.setOnClickListener {
                                        deleteSessions(id)
                                    }
                                }
                            }
                        }
                        // The tag is the key onSessionDeleted uses to find this row again.
                        itemView.tag = session.id
                        container.addView(itemView)
                    }
                }
            }
        }
    }

    open fun deleteSessions(vararg sessionIds: String): Unit? {
        // Returns null, and does nothing, when the view is not hosted directly by a
        // ProfileActivity.
        return (context as? ProfileActivity)?.deleteSession(*sessionIds)
    }

    /**
     * Each id is matched against row tags from onSessionsLoaded; ids with no matching row are
     * ignored.
     */
    open fun onSessionDeleted(vararg data: String?) {
        sessionErrorView()?.visibility = View.GONE
        sessionItemsContainer()?.let { container ->
            data.forEach { id ->
                container.findViewWithTag<View>(id)?.let {
                    container.removeView(it)
                }
            }
            sessionItemsContainer()?.let {
                // One remaining row means nothing is left for a bulk delete, e.g. three rows minus
                // two deletions leaves one and hides the button.
                if (it.childCount == 1) {
                    deleteAllSessionsButton()?.visibility = View.GONE
                }
            }
        }
    }

    open fun onSessionError(errorItem: SessionErrorItem) {
        // A loading error clears and hides the list and the bulk button, while a delete error
        // leaves the list as it is; any other subtype still shows the error view, with empty text.
        val errorText = when (errorItem) {
            is SessionErrorItem.SessionLoadingError -> {
                sessionItemsContainer()?.let {
                    it.removeAllViews()
                    it.visibility = View.GONE
                }
                deleteAllSessionsButton()?.visibility = View.GONE
                context.getString(R.string.session_loading_error)
            }
            is SessionErrorItem.SessionDeleteError -> {
                context.getString(R.string.session_delete_error)
            }
            else -> ""
        }
        sessionErrorView()?.let {
            it.text = errorText
            it.visibility = View.VISIBLE
        }
    }

    open fun parseDateTimeFormat(utcTimestamp: Long): String {
        // Joda prints the instant in the device's default time zone, e.g. "05.03.2021,14:07".
        val formatter = DateTimeFormat.forPattern("dd.MM.yyyy,HH:mm")
        return formatter.print(utcTimestamp).uppercase(Locale.getDefault())
    }
}
