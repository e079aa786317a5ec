// Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime
// is served by no registry here): the base of the generated binding classes.
package androidx.databinding;

public abstract class ViewDataBinding {
}
