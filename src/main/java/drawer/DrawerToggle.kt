package drawer

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.HomeActivity

/**
 * Home's navigation drawer toggle.
 */
class DrawerToggle(activity: HomeActivity, drawerLayout: DrawerLayout) :
    ActionBarDrawerToggle(activity, drawerLayout, R.string.open, R.string.close)
