package app.accessibility;

public final class Stubs {
}
