/*
 * Shows the installed app's version in the side navigation by formatting the package's versionName
 * and versionCode into the version string resource.
 */
package ag.sportradar.android.spott.ui.navigation.side.viewholder

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.databinding.NavigationSideVersionBinding
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationAdapter

import androidx.recyclerview.widget.RecyclerView

class SideNavigationVersionViewHolder(private val binding: NavigationSideVersionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(version: SideNavigationAdapter.Version) {
        binding.version.text = getVersionText()
    }

    /**
     * The values are read from PackageManager on every bind, and the bound Version value itself is
     * not used.
     */
    private fun getVersionText() = with(itemView.context) {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionCode = packageInfo.versionCode
        val versionName = packageInfo.versionName
        getString(R.string.version, versionName, versionCode)
    }
}
