/*
 * Delayed step of DeleteSelectedAction: reloads the download list's adapter through the owner's
 * listener and fragment.
 */
package app.download2;

public final class RefreshRunnable implements Runnable {
    @Override
    public final void run() {
        this.owner.listener.fragment.adapter.refresh(true);
    }

    public RefreshRunnable(DeleteSelectedAction owner) {
        this.owner = owner;
    }

    public final DeleteSelectedAction owner;
}
