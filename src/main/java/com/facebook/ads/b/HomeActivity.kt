/*
 * Hosts the main screen: a search box, a five-tab bottom bar and one fragment container per tab.
 * onCreate finds the views, may open a paid-upgrade screen, then checks stored preference values
 * against the installed version name and package name. Those checks decide whether to show an
 * update dialog, open NoAuthorActivity, or call control() to wire up search and tabs. control()
 * depends on the layout fields that onCreate fills in, so it must run after them. Back presses go
 * through a two-press exit guard.
 */
package com.facebook.ads.b

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SearchView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import com.amsen.par.searchview.AutoCompleteSearchView
import com.facebook.ads.a.BuyPro
import com.facebook.ads.a.Prefs
import com.facebook.ads.d.UpdateDialog
import com.facebook.ads.f.AboutFragment
import com.facebook.ads.f.DiscoverFragment
import com.facebook.ads.f.MoviesFragment
import com.facebook.ads.f.UserFragment
import com.facebook.ads.f.YoutubeFragment
import com.facebook.ads.m.Constant
import com.iammert.library.readablebottombar.ReadableBottomBar
import com.lion.flix.R

class HomeActivity : AppCompatActivity() {
    /**
     * The tab containers are filled by findViewById in onCreate. control() dereferences them with
     * !!, so it must not run before that.
     */
    private var contentLayout: LinearLayout? =null
    private var discoverLayout: LinearLayout? = null
    private var youtubeLayout: LinearLayout? = null
    private var profileLayout: LinearLayout? = null
    private var aboutLayout: LinearLayout? = null
    private var searchView: AutoCompleteSearchView? = null
    internal lateinit var bottomBar: ReadableBottomBar
    /**
     * Set by the first back press and cleared 2000 ms later. A second press while it is true
     * closes the screen.
     */
    private var exitPending = false
    /**
     * Adds the fragment without a back-stack entry, so a back press never undoes it and goes to
     * onBackPressed instead.
     */
    protected fun addFragment(containerViewId: Int, fragment: Fragment, fragmentTag: String) {
        this.supportFragmentManager
                .beginTransaction()
                .add(containerViewId, fragment, fragmentTag)
                .disallowAddToBackStack()
                .commit()
    }

    protected fun removeFragment(fragment: Fragment) {
        val t = this.supportFragmentManager.beginTransaction()
        t.remove(fragment)
        t.commit()
    }

    /**
     * Unlike addFragment, this records the transaction under backStackStateName, so a back press
     * restores the previous fragment.
     */
    protected fun replaceFragment(containerViewId: Int, fragment: Fragment, fragmentTag: String, backStackStateName: String) {
        this.supportFragmentManager
                .beginTransaction()
                .replace(containerViewId, fragment, fragmentTag)
                .addToBackStack(backStackStateName)
                .commit()
    }

    fun control() {
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Opens QuerryActivity with the search source under "url" and the raw query under
            // "id". Returning true marks the submit as handled here.
            override fun onQueryTextSubmit(query: String): Boolean {
                val intent = Intent(applicationContext, QuerryActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("url", Constant.getSearch)
                intent.putExtra("id", query)
                startActivity(intent)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Returning true claims every keystroke, so typing changes nothing else here.
                return true
            }
        })
        // Hides every container except the content one, so only tab 0's view shows at first. The
        // listener is attached later, so selecting item 0 below cannot be what sets this state.
        discoverLayout!!.setVisibility(View.GONE)
        youtubeLayout!!.setVisibility(View.GONE)
        profileLayout!!.setVisibility(View.GONE)
        aboutLayout!!.setVisibility(View.GONE)
        bottomBar = findViewById(R.id.mentBottom)
        // Get at first Item as Tab
        bottomBar.setActiveItem(0)
        // Index to container: 0 content, 1 discover, 2 youtube, 3 profile, 4 about. Each case
        // hides the other four. Any other index leaves visibility unchanged.
        bottomBar.setOnItemSelectListener { i: Int ->
            when (i) {
                0 -> {
                    contentLayout!!.setVisibility(View.VISIBLE)
                    discoverLayout!!.setVisibility(View.GONE)
                    youtubeLayout!!.setVisibility(View.GONE)
                    profileLayout!!.setVisibility(View.GONE)
                    aboutLayout!!.setVisibility(View.GONE)
                }
                2 -> {
                    contentLayout!!.setVisibility(View.GONE)
                    discoverLayout!!.setVisibility(View.GONE)
                    youtubeLayout!!.setVisibility(View.VISIBLE)
                    profileLayout!!.setVisibility(View.GONE)
                    aboutLayout!!.setVisibility(View.GONE)
                }
                1 -> {
                    contentLayout!!.setVisibility(View.GONE)
                    discoverLayout!!.setVisibility(View.VISIBLE)
                    profileLayout!!.setVisibility(View.GONE)
                    youtubeLayout!!.setVisibility(View.GONE)
                    aboutLayout!!.setVisibility(View.GONE)
                }
                3 -> {
                    contentLayout!!.setVisibility(View.GONE)
                    discoverLayout!!.setVisibility(View.GONE)
                    youtubeLayout!!.setVisibility(View.GONE)
                    profileLayout!!.setVisibility(View.VISIBLE)
                    aboutLayout!!.setVisibility(View.GONE)
                }
                4 -> {
                    contentLayout!!.setVisibility(View.GONE)
                    discoverLayout!!.setVisibility(View.GONE)
                    youtubeLayout!!.setVisibility(View.GONE)
                    profileLayout!!.setVisibility(View.GONE)
                    aboutLayout!!.setVisibility(View.VISIBLE)
                }
            }
        }
        // Each tab gets its own container, all filled up front. Switching tabs only toggles
        // visibility, so each fragment keeps its state. A recreated screen gets them back from
        // the saved state.
        if (supportFragmentManager.fragments.isEmpty()) {
            // Each fragment is added to the container of the same name. For example,
            // MoviesFragment goes into layout_content, the container that tab 0 shows.
            addFragment(R.id.layout_discover, DiscoverFragment(), "com.lion.flix.DEBUG_EXAMPLE_ONE_FRAGMENT_TAG")
            addFragment(R.id.layout_content, MoviesFragment(), "com.lion.flix.DEBUG_EXAMPLE_TWO_FRAGMENT_TAG")
            addFragment(R.id.layout_ytb, YoutubeFragment(), "com.lion.flix.DEBUG_EXAMPLE_Three_FRAGMENT_TAG")
            addFragment(R.id.layout_profile, UserFragment(), "4")
            addFragment(R.id.layout_about, AboutFragment(), "5")
        }
    }

    override fun onBackPressed() {
        // Example: a press at t=0 sets the flag and shows the toast. A press at t=1.5 s exits,
        // while a press at t=2.5 s starts over.
        if (exitPending) {
            super.onBackPressed()
            finish()
        } else {
            exitPending = true
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
            // Handler() binds to the calling thread's looper, here the main thread, so the reset
            // runs on the same thread that reads the flag.
            Handler().postDelayed({ exitPending = false }, 2000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_home)
        searchView = findViewById(R.id.svText)
        contentLayout = findViewById(R.id.layout_content)
        discoverLayout = findViewById(R.id.layout_discover)
        youtubeLayout = findViewById(R.id.layout_ytb)
        profileLayout = findViewById(R.id.layout_profile)
        aboutLayout = findViewById(R.id.layout_about)
        BuyPro.Load(applicationContext)
        run {
            // The upgrade screen opens only when "showpro" is "1" and "vip" is false. It is
            // started on top, and this screen keeps loading.
            if (Prefs(applicationContext).getString("showpro", "0")=="1") {
                if (!Prefs(applicationContext).getBoolean("vip", false)) {
                    val i = Intent(applicationContext, ProActivity::class.java)
                    startActivity(i)
                }
            }
        }
        // Only this "hd" == "1" branch can reach control(). In the other branch, search and tabs
        // are never wired.
        if(Prefs(applicationContext).getString("hd", "0")=="1"){
            try {
                // getPackageInfo on our own package name can throw NameNotFoundException. The
                // outer catch only logs it.
                val packageInfo =
                    applicationContext.packageManager.getPackageInfo(packageName, 0)
                val version = packageInfo.versionName
                // The installed version is passed as the fallback, so if nothing is stored the
                // values match and no dialog appears. Example: stored "1.2" against installed
                // "1.3" shows the dialog with the stored link.
                val lastupdate = Prefs(applicationContext).getString("version", version)
                val link = Prefs(applicationContext).getString("link", "")
                try {
                    if (lastupdate != version) {

                        // Already on the main thread in onCreate, so this runs at once. Any
                        // failure inside is swallowed.
                        runOnUiThread {
                            try {
                                val updateDialog = UpdateDialog()
                                updateDialog.showDialog(this@HomeActivity, link)

                            } catch (ex: Exception) {

                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The stored package name must equal this app's own package name for tabs and search
            // to be set up.
            if (Prefs(applicationContext).getString(
                    "packagename",
                    ""
                ) == packageName
            ) {
                control()
            } else {
                try {
                    val packageInfo =
                        applicationContext.packageManager.getPackageInfo(packageName, 0)
                    val version = packageInfo.versionName
                    val lastupdate = Prefs(applicationContext).getString("version", version)
                    val link = Prefs(applicationContext).getString("link", "")
                    try {
                        // When the package names differ, a version mismatch shows the update
                        // dialog. A match opens NoAuthorActivity.
                        if (lastupdate != version) {
                            runOnUiThread {
                                try {
                                    val updateDialog = UpdateDialog()
                                    updateDialog.showDialog(this@HomeActivity, link)
                                } catch (ex: Exception) {
                                }
                            }
                        } else {
                            val i = Intent(applicationContext, NoAuthorActivity::class.java)
                            startActivity(i)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }else{
            // Same version check as above, but neither outcome calls control(). A mismatch shows
            // the update dialog, and a match opens NoAuthorActivity.
            try {
                val packageInfo =
                    applicationContext.packageManager.getPackageInfo(packageName, 0)
                val version = packageInfo.versionName
                val lastupdate = Prefs(applicationContext).getString("version", version)
                val link = Prefs(applicationContext).getString("link", "")
                try {
                    if (lastupdate != version) {
                        runOnUiThread {
                            try {
                                val updateDialog = UpdateDialog()
                                updateDialog.showDialog(this@HomeActivity, link)
                            } catch (ex: Exception) {
                            }
                        }
                    } else {

                        val i = Intent(applicationContext, NoAuthorActivity::class.java)
                        startActivity(i)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
