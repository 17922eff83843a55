/*
 * Hosts the app's navigation and sends incoming intents to its screens. onCreate injects the
 * @Inject fields before super.onCreate, inflates the layout and ties the toolbar to the
 * NavController. It then runs two startup tasks: one is launched without waiting, and the other
 * blocks until it ends. It also splits the window insets: the root is padded for the system bars,
 * and the container view is padded for the keyboard. onNewIntent turns a search, a note-view
 * intent or shared text into a navigation call, so it needs navController to be set already.
 */
package com.wellenex.notemev3n.ui

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.quicknotes.views.R
import com.quicknotes.views.databinding.ActivityMainBinding
import app.notes.ui2.ActionNoteListFragmentSelf
import app.data.AppRepository
import app.startup.ModelFactoryProvider
import app.startup.ScreenTrackingListener
import app.startup.StartupTask
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.di.HandleSendToNoteEditDirections
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.wellenex.notemev2.util.LogUtil
import app.settings.AppSettings

/**
 * Implements GeneratedComponentManager itself, so the injected fields and the view-model factories
 * come from componentManager below.
 */
@AndroidEntryPoint
class MainActivity :
    AppCompatActivity(), GeneratedComponentManager<Any> {
    /**
     * Set in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var binding: ActivityMainBinding
    /**
     * Set in onCreate before any listener or posted intent that uses it; onSupportNavigateUp and
     * onNewIntent depend on it.
     */
    private lateinit var navController: NavController
    private lateinit var mAppBarConfiguration: AppBarConfiguration

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var appSettings: AppSettings

    companion object{
        const val DEFAULT_FLAG=0
    }

    // The activity's component, built through the application's component; it sets the @Inject
    // fields and serves the view-model factories.
    private val componentManager by lazy { ActivityComponentManager(this) }

    /**
     * The first call builds the component lazily, and every later call returns the same instance.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the platform factory so injected view models resolve, and falls back to the default
     * factory for the rest.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Up is handled by the nav graph first. The activity's default handling runs only when the
     * controller cannot go up, for example at the graph's start destination.
     */
    override fun onSupportNavigateUp(): Boolean =
        navController.navigateUp(mAppBarConfiguration) || super.onSupportNavigateUp()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        (generatedComponent() as ModelFactoryProvider).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        lifecycleScope.launch {
            // Runs on lifecycleScope without being awaited, so onCreate goes on at once and the
            // task is cancelled if the activity is destroyed.
            StartupTask(4, this@MainActivity).run()
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        Log.d("MainActivity", "intent=$intent")
        setContentView(binding.root)
        setSupportActionBar(binding.topAppBar)
        // Dispatches insets to all children the same way on API levels below 30
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)

        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        navController = host.navController
        mAppBarConfiguration = AppBarConfiguration(navController.graph)
        setupActionBarWithNavController(navController, mAppBarConfiguration)
        runBlocking {
            // Blocks the calling thread until this task finishes, so the code below runs only
            // after it completes.
            StartupTask(0, this@MainActivity).run()
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The bottom inset is left at 0 so content reaches the lower edge, and the keyboard is
            // handled by the container listener below.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
            // Returning the insets unconsumed lets the container_view listener receive them too.
            insets
        }
        // The !! throws if the layout has no container_view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root.findViewById<View>(R.id.container_view)!!) { view, insets ->
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            // Only the keyboard height pads the bottom, so the content stays above the keyboard;
            // with the keyboard closed the padding is 0.
            view.setPadding(0, 0, 0, ime.bottom)
            insets
        }
        // The listener is called on every destination change, including the current destination
        // when it is added.
        navController.addOnDestinationChangedListener(ScreenTrackingListener(this))
        // Text shared into the app usually starts a new instance: it is routed as a new intent once
        // the window is shown, so the list's view (and its menu) is up and goes as for a new intent.
        if (savedInstanceState == null && Intent.ACTION_SEND == intent.action) binding.root.post { onNewIntent(intent) }
    }

    /**
     * Routes intents delivered to a running instance, and a SEND that started it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("MainActivity", "newIntent=$intent")
        LogUtil.logIntent("MainActivity", "newIntent", "newIntent", intent)
        // An intent has one action, so at most one of the three branches below runs; any other
        // action is logged and ignored.
        val action = intent.action
        if (Intent.ACTION_SEARCH == action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            Log.d("MainActivity", "query=$query")
            // The query is passed through unchanged and may be null when the SEARCH intent has no
            // QUERY extra.
            navController.navigate(ActionNoteListFragmentSelf(query))
        }
        if ("android.intent.action.NOTE_VIEW_ACTION" == action) {
            // The controller resolves the target destination from the intent's data against the
            // graph's deep links.
            navController.handleDeepLink(intent)
        }
        if (Intent.ACTION_SEND == action) {
            navController.navigate(
                HandleSendToNoteEditDirections(
                    "",
                    intent.extras?.getString(Intent.EXTRA_SUBJECT) ?: "",
                    intent.extras?.getString(Intent.EXTRA_TEXT) ?: "",
                    "NoteEditFragment-FIXME"
                )
            )
        }
    }
}
