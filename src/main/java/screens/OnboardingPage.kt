/*
 * Holds one onboarding page's title, description text and image resource id, which
 * OnboardingPagerAdapter shows.
 */
package screens


data class OnboardingPage(val title: String, val description: String, val image: Int)
