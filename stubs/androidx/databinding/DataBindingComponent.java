// Stand-in for the androidx.databinding runtime's DataBindingComponent: the (here empty) set of binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
