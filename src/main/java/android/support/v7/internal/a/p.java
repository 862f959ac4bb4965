/*
 * Implements a mode object that owns its own MenuBuilder and forwards title, subtitle, custom view
 * and menu events to fields of the owning l instance and to a b_2 callback held in d. c() ends the
 * mode only while the owner's i_3 still points at this instance. It either hands itself and d to
 * the owner's j and k fields or calls d.a(this) directly, then clears d and resets owner state.
 * Clearing d turns the menu callbacks into no-ops that return false.
 */
package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.support.v7.internal.view.menu.SubMenuBuilder;
import android.support.v7.internal.view.menu.s;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

public class p extends android.support.v7.c.a_2 implements android.support.v7.internal.view.menu.h {
    private WeakReference e;
    final l a;
    private final Context b;
    private android.support.v7.c.b_2 d;
    private final MenuBuilder c;

    public p(l actionBar, Context context, android.support.v7.c.b_2 d) {
        a = actionBar;
        b = context;
        this.d = d;
        c = new MenuBuilder(context).a(1);
        // Passes this instance, which implements h, to the new menu so the h overrides below
        // receive its events.
        c.a(this);
    }

    @Override
    public MenuInflater a() {
        return new android.support.v7.internal.view.f(b);
    }

    @Override
    public Menu b() {
        return c;
    }

    @Override
    public void c() {
        // Only the mode that is still active may finish itself.
        if (a.i_3 == this) {
            // When l.b returns false for Q, R and false, the finish is deferred: this mode and its
            // callback are parked in the owner's j and k instead of d.a(this) being called now.
            if (!l.b(a.Q, a.R, false)) {
                a.j = this;
                a.k = d;
            } else {
                d.a(this);
            }
            // With d null, a(MenuBuilder, MenuItem) and a(SubMenuBuilder) return false and
            // a(MenuBuilder) does nothing.
            d = null;
            a.n(false);
            a.z.m();
            a.y.a().sendAccessibilityEvent(32);
            a.w.d(a.l);
            // i_3 is cleared last, so a repeated c() or a later d() on this instance falls through
            // the guard and does nothing.
            a.i_3 = null;
        }
    }

    @Override
    public void d() {
        if (a.i_3 == this) {
            // h() and i() bracket the callback; the finally makes i() run even when d.b throws.
            c.h();
            try {
                d.b(this, c);
            } finally {
                c.i();
            }
        }
    }

    public boolean e() {
        c.h();
        try {
            return d.a(this, c);
        } finally {
            c.i();
        }
    }

    @Override
    public void a(View view) {
        a.z.a(view);
        // Only a weak reference is kept, so i() gives null before any view is set or once the view
        // is collected.
        e = new WeakReference<>(view);
    }

    @Override
    public void a(CharSequence sequence) {
        a.z.b(sequence);
    }

    @Override
    public void b(CharSequence sequence) {
        a.z.a(sequence);
    }

    @Override
    public void a(int i) {
        // The resolved string goes to b(CharSequence), which sets it through z.a; b(int) likewise
        // goes through a(CharSequence) to z.b.
        b(a.s.getResources().getString(i));
    }

    @Override
    public void b(int i) {
        a(a.s.getResources().getString(i));
    }

    @Override
    public CharSequence f() {
        return a.z.k();
    }

    @Override
    public CharSequence g() {
        return a.z.l();
    }

    @Override
    public void a(boolean z) {
        super.a(z);
        a.z.c(z);
    }

    @Override
    public boolean h() {
        return a.z.o();
    }

    @Override
    public View i() {
        return e != null ? (View) e.get() : null;
    }

    @Override
    public boolean a(MenuBuilder builder, MenuItem item) {
        return d != null ? d.a(this, item) : false;
    }

    public void a(MenuBuilder builder, boolean z) {}

    /**
     * Returns false when the callback is gone; otherwise returns true, and an s is built from p()
     * and its a() called only if the submenu has visible items.
     */
    public boolean a(SubMenuBuilder builder) {
        boolean z = true;
        if (d == null) {
            z = false;
        } else if (builder.hasVisibleItems()) {
            new s(a.p(), builder).a();
        }
        return z;
    }

    public void b(SubMenuBuilder builder) {}

    @Override
    public void a(MenuBuilder builder) {
        // Only while a callback is set does it rerun d() and then call z.c().
        if (d != null) {
            d();
            a.z.c();
        }
    }
}
