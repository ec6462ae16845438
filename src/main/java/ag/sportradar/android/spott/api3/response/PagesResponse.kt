/*
 * Wraps the list of Page models returned under a response's data field.
 */
package ag.sportradar.android.spott.api3.response

import ag.sportradar.android.spott.api3.model.Page

data class PagesResponse(val data: List<Page>)
