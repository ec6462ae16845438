/*
 * A content page: its modules in order (GET page/{id}/content).
 */
package ag.sportradar.android.spott.api.model

data class ModulesPage(val data: List<Module> = emptyList())
