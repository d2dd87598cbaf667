// Stands in for the interface the data-binding compiler generates in every app built with the
// data-binding runtime (androidx.databinding:databinding-runtime, served and in the build): the
// runtime names it but does not ship it. This app declares no instance binding adapters, so the
// generated interface has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
