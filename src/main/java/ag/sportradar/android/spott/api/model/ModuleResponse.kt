/*
 * One content box module reloaded with other filter params (GET module/{id}/content).
 */
package ag.sportradar.android.spott.api.model

data class ModuleResponse(val data: Module.ContentBoxContent = Module.ContentBoxContent())
