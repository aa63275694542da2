// Stand-in for the Dynatrace agent's reader of the app's past exit reasons (package reader, the name the app imports; not served by any registry here): reads nothing.
package reader

class ExitReasonReader
