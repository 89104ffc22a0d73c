/*
 * Creates one static preferences data store when the class loads. The static block builds a
 * coroutine scope from w8.j0_2.c_3 and a new n1_2 job, then pairs that scope with the factory
 * instance in a u1.b_2. The factory's c builds the store for a given Context.
 */
package app.ui.handlers;

import app.coroutines.n1_2;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;

public final class PreferencesStore
{
    public static final t8.f_2<Object>[] serializers = new t8.f_2[] { new o8.q_2() };
    public static final u1.b_2 preferencesDataStore;
    
    public static final class PreferencesStoreFactory extends o8.j_2 implements n8.l_2
    {
        /**
         * Single shared instance, handed to the store in the static block.
         */
        public static final PreferencesStoreFactory instance = new PreferencesStoreFactory();

        public PreferencesStoreFactory() 
        {
            super(1);
        }

        @NonNull
        @Override
        public final Object c(Object o)
        {
            // The argument must be a Context; anything else fails this cast with a
            // ClassCastException.
            Context context = (Context) o;
            
            LinkedHashSet keys = u1.h_2.a;
            u1.g_2 filter = new u1.g_2(keys, null);
            
            u1.f_2 migration = new u1.f_2(null);
            
            LinkedHashSet defaults = t1.c.a;
            return androidx.compose.ui.platform.e_2.I(new t1.b_2<>(context, defaults, filter, migration));
        }
    }
    
    static
    {
        final kotlinx.coroutines.scheduling.b_2 dispatcher = w8.j0_2.c_3;
        final n1_2 job = new n1_2(null);
        kotlinx.coroutines.internal.c ioCoroutineScope = a1.b_2.b(g8.f_2.a_2.a(dispatcher, job));

        preferencesDataStore = new u1.b_2(PreferencesStoreFactory.instance, ioCoroutineScope);
    }
}
