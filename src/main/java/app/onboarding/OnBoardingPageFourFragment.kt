package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.smartswitchaws.view.activities.on_boardings.fragments.OnBoardingActivity1
import databinding.OnBoardingPageFourBinding

class OnBoardingPageFourFragment : Fragment() {

    // Initialize binding
    val binding by lazy {
        // Inflated on first access and reused for the fragment's lifetime, including later
        // onCreateView calls.
        OnBoardingPageFourBinding.inflate(layoutInflater)
    }

    /**
     * The progress observer is tied to this fragment's view, so it goes with the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Observe the preload progress and show it on the progress bar
        OnBoardingActivity1.preloadProgressLiveData.observe(viewLifecycleOwner) { progress ->
            binding.progressBarOnBoardingFour.progress = progress
        }
        // Inflate the layout for this fragment and return binding.root directly
        return binding.root
    }
}
