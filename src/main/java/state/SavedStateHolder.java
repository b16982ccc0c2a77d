package state;

public final class SavedStateHolder {
    public final SavedStateRegistry b = new SavedStateRegistry();
}
