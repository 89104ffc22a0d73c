/*
 * Holds a kind code and two untyped values and implements seven callback interfaces. Which types
 * the fields are cast to depends on the method called, so each instance must be built with the
 * types its caller will use. accept and c branch on kind. b sends a Bundle from a j2.v_2 to a
 * remote stub. d forwards a player event to a b_2. e builds one c3.g_2.h_2 per track of a group
 * and marks which tracks fall within a pixel limit derived from the viewport bounds.
 */
package app.session;

import android.graphics.Point;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.material.navigation.NavigationView;

import j2.j0_2;
import j2.n0_2;

import k4.c2_2;
import k4.f2_2;
import k4.f3_2;
import k4.h1_2;
import k4.t1_2;
import k4.y0_2;

import n7.i0_2;
import n7.k0_2;

import app.session.b0_2;
import app.session.b_2;

public final class MultiActionHandler implements
        m2.n_2.a_2, m2.n_2.b_2, c3.g_2.g_3.a_2,
        y0_2.c, m2.f_2, f3_2.e_2, NavigationView.a_2 {

    /**
     * Selects the branch in accept (8, 9 or other) and in c (0, 1, 3, 4 or anything else).
     */
    public final int kind;
    public final Object holder;
    public final Object extra;

    @Override
    public final void accept(Object obj) {
        // kind 8 calls A0 on the y0_2 holder before C on the target. Kind 9 passes info.d to V.
        // Any other kind calls L on the target.
        final int kind = this.kind;
        if (kind != 8) {
            if (kind != 9) {
                h1_2.c callback = (h1_2.c) holder;
                k4.q_2.b_2 target = (k4.q_2.b_2) obj;
                k4.q_2 owner = callback.this$0.b;
                target.L();
                return;
            } else {
                final h1_2 sessionImpl = (h1_2) holder;
                h1_2.d_2 info = (h1_2.d_2) extra;
                final k4.q_2.b_2 target = (k4.q_2.b_2) obj;
                sessionImpl.getClass();
                target.V(info.d);
                return;
            }
        }
        y0_2 controller = (y0_2) holder;
        k4.q_2.b_2 target = (k4.q_2.b_2) obj;
        controller.A0();
        target.C();
    }

    @Override
    public final void b(k4.k_2 stub, int sequence) throws RemoteException {
        // b requires holder to be a y0_2 and extra a j2.v_2; the controller's c_3 and the sequence
        // go to stub.R with the Bundle.
        final y0_2 controller = (y0_2) this.holder;
        j2.v_2 value = (j2.v_2) this.extra;
        controller.getClass();
        final Bundle bundle = value.g();
        stub.R(controller.c_3, sequence, bundle);
    }

    @Override
    public final void c(Object obj) {
        switch (kind) {
            case 0:
                ((b_2) obj).V();
                return;
            case 1:
                ((b_2) obj).o();
                return;
            // Case 2 shares the default branch, which needs extra to be an n0_2; it is passed to a
            // before p is called.
            case 2:
            default:
                n0_2 value = (n0_2) this.extra;
                b_2 listener = (b_2) obj;
                listener.a(value);
                int ignored = value.f;
                listener.p();
                return;
            case 3:
                ((b_2) obj).n0();
                return;
            case 4:
                b_2 target = (b_2) obj;
                target.F();
                target.K();
                return;
        }
    }

    @Override
    public final void d(Object obj, j2.o_2 flags) {
        // The b_3 pairs the incoming flags with collector.j before X receives them with the
        // player.
        b0_2 collector = (b0_2) this.holder;
        j2.d0_2 player = (j2.d0_2) this.extra;
        ((b_2) obj).X(player, new b_2.b_3(flags, collector.j));
    }

    @Override
    public final k0_2 e(int groupIndex, j0_2 group, int[] trackSupports) {
        // Requires holder to be a c3.g_2.c and extra an int[] indexed by groupIndex. A first pass
        // finds the smallest pixel count among tracks that nearly fill the fitted bounds. A second
        // pass marks each track against that limit.
        c3.g_2.c params = (c3.g_2.c) this.holder;
        int[] groupSupports = (int[]) this.extra;
        i0_2<Integer> ordering = c3.g_2.j;
        int groupSupport = groupSupports[groupIndex];
        int maxWidth = params.n;
        int maxHeight;
        int pixelLimit;
        // If either bound is Integer.MAX_VALUE, no limit is computed and every track is marked
        // within the limit.
        if (maxWidth != Integer.MAX_VALUE && (maxHeight = params.o) != Integer.MAX_VALUE) {
            pixelLimit = Integer.MAX_VALUE;
            for (int track = 0; track < group.f; track++) {
                j2.p_2 format = group.i[track];
                int width = format.v;
                if (width > 0) {
                    int height = format.w;
                    if (height > 0) {
                        int viewportHeight;
                        int viewportWidth;
                        // Swap the bounds when their orientation differs from the content's
                        if (params.p && (width > height ? 1 : 0) != (maxWidth > maxHeight ? 1 : 0)) {
                            viewportHeight = maxWidth;
                            viewportWidth = maxHeight;
                        } else {
                            viewportWidth = maxWidth;
                            viewportHeight = maxHeight;
                        }
                        // Example: 1920x1080 content in 1280x720 bounds gives 1920*720 = 1382400
                        // and 1080*1280 = 1382400. The first branch then gives a height of
                        // (1382400+1919)/1920 = 720, so the point is 1280x720.
                        int scaledByHeight = width * viewportHeight;
                        int scaledByWidth = height * viewportWidth;
                        Point point;
                        // Largest size with the content's aspect ratio that fits the bounds, rounded up
                        if (scaledByHeight >= scaledByWidth) {
                            int unused = m2.d0_2.a;
                            int fittedHeight = (scaledByWidth + width - 1) / width;
                            point = new Point(viewportWidth, fittedHeight);
                        } else {
                            int unused = m2.d0_2.a;
                            int fittedWidth = (scaledByHeight + height - 1) / height;
                            point = new Point(fittedWidth, viewportHeight);
                        }
                        int formatWidth = format.v;
                        int pixels = formatWidth * height;
                        // A track qualifies when it reaches 98% of the fitted size in both
                        // dimensions. For 1280x720 that means width at least 1254 and height at
                        // least 705. The smallest qualifying pixel count becomes the limit.
                        if (formatWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixels < pixelLimit) {
                            pixelLimit = pixels;
                        }
                    }
                }
            }
        } else {
            pixelLimit = Integer.MAX_VALUE;
        }
        n7.v_2.b_2 staticValue = n7.v_2.g;
        n7.v_2.a_2 builder = new n7.v_2.a_2<>();
        for (int track = 0; track < group.f; track++) {
            j2.p_2 format = group.i[track];
            int width = format.v;
            int height;
            int pixels;
            // A width or height of -1 gives a pixel count of -1, and such a track is within the
            // limit only when no limit was found.
            if (width != -1 && (height = format.w) != -1) {
                pixels = width * height;
            } else {
                pixels = -1;
            }
            boolean withinLimit = pixelLimit == Integer.MAX_VALUE || pixels != -1 && pixels <= pixelLimit;
            int trackSupport = trackSupports[track];
            // Entries are added in track order and carry both support values and the limit flag.
            builder.c(new c3.g_2.h_2(groupIndex, group, track, params, trackSupport, groupSupport, withinLimit));
        }
        return builder.e();
    }

    @Override
    public final Object g(f2_2 session, c2_2.d_2 controller, int index) {
        t1_2 sessionImpl = (t1_2) session;
        int unused = f3_2.h;
        sessionImpl.getClass();
        throw null;
    }

    /**
     * first becomes holder and second becomes extra; type selects the behaviour in accept and c.
     */
    public MultiActionHandler(Object first, Object second, int type) {
        kind = type;
        holder = first;
        extra = second;
    }
}
