// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding:databinding-runtime
// is served by no registry here): the binding adapters' holder, which this app's layouts don't use.
package androidx.databinding;

public interface DataBindingComponent {
}
