// Stand-in for the Dynatrace agent's clock contract (package e6, the name the app imports; not served by any registry here).
package e6

interface TimeProvider
