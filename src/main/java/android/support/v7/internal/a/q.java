/*
 * Stores a tag object, an f listener, an icon, a text, a second text, a custom view and a position
 * h for an e entry owned by l. The view, icon, text and second-text setters store the value and,
 * once h is 0 or more, call b.C.e(h) so the owner can refresh that position. Resource-id overloads
 * resolve the id and delegate to those setters, so the same rule applies; setters return this for
 * chaining.
 */
package android.support.v7.internal.a;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public class q extends android.support.v7.app.e {
    private android.support.v7.app.f c;
    private Object d;
    private Drawable e;
    private CharSequence f;
    private CharSequence g;
    private View i;
    final l b;
    /**
     * -1 means no position yet; e(int) assigns one, and setters call b.C.e only for values 0 or
     * above.
     */
    private int h = -1;

    public q(l actionBar) {
        b = actionBar;
    }

    @Override
    public Object e() {
        return d;
    }

    @Override
    public android.support.v7.app.e a(Object d) {
        // Storing the tag, like storing the f listener, never notifies the owner.
        this.d = d;
        return this;
    }

    public android.support.v7.app.f h() {
        return c;
    }

    @Override
    public android.support.v7.app.e a(android.support.v7.app.f c) {
        this.c = c;
        return this;
    }

    @Override
    public View d() {
        return i;
    }

    @Override
    public android.support.v7.app.e a(View i) {
        this.i = i;
        if (h >= 0) {
            b.C.e(h);
        }
        return this;
    }

    @Override
    public android.support.v7.app.e c(int i) {
        // The layout is inflated with a null parent and passed to a(View), so it notifies the
        // owner like a direct view set.
        return a(LayoutInflater.from(b.p()).inflate(i, null));
    }

    @Override
    public Drawable b() {
        return e;
    }

    @Override
    public int a() {
        return h;
    }

    public void e(int h) {
        this.h = h;
    }

    @Override
    public CharSequence c() {
        return f;
    }

    @Override
    public android.support.v7.app.e a(Drawable icon) {
        e = icon;
        if (h >= 0) {
            b.C.e(h);
        }
        return this;
    }

    @Override
    public android.support.v7.app.e a(int i) {
        // The icon is looked up through b.E().a(i) and then stored by a(Drawable).
        return a(b.E().a(i));
    }

    @Override
    public android.support.v7.app.e a(CharSequence text) {
        f = text;
        if (h >= 0) {
            b.C.e(h);
        }
        return this;
    }

    @Override
    public android.support.v7.app.e b(int i) {
        // b(int) sets the first text f through a(CharSequence), while d(int) sets the second text
        // g through b(CharSequence).
        return a(b.s.getResources().getText(i));
    }

    @Override
    public void f() {
        // Passes this entry to the owner's c method.
        b.c(this);
    }

    @Override
    public android.support.v7.app.e d(int i) {
        return b(b.s.getResources().getText(i));
    }

    @Override
    public android.support.v7.app.e b(CharSequence g) {
        this.g = g;
        if (h >= 0) {
            b.C.e(h);
        }
        return this;
    }

    @Override
    public CharSequence g() {
        return g;
    }
}
