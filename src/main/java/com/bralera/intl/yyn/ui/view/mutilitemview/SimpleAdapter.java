package com.bralera.intl.yyn.ui.view.mutilitemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerAdapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter for lists that mix item kinds. Each ItemViewProvider is registered for an
 * item class; the view type of a position is the first registered provider whose class matches
 * the item and whose accept returns true, so registration order decides between providers of the
 * same class. Being a BaseRecyclerAdapter, it can be wrapped by the pull-to-refresh adapters.
 */
public class SimpleAdapter extends BaseRecyclerAdapter<SimpleViewHolder> {

    private final Context context;
    private final RecyclerView recyclerView;
    private Items items;

    /**
     * Parallel lists: index i holds both a provider and its item class, and i is the view type
     * that getItemViewType returns.
     */
    private final List<Class<?>> itemClasses = new ArrayList<>();
    private final List<ItemViewProvider<?>> providers = new ArrayList<>();

    public SimpleAdapter(Context context, RecyclerView recyclerView) {
        this(context, new Items(), recyclerView);
    }

    public SimpleAdapter(Context context, Items items, RecyclerView recyclerView) {
        this.context = context;
        // A null list is replaced by an empty one, so getItemCount never sees null.
        this.items = items == null ? new Items() : items;
        this.recyclerView = recyclerView;
    }

    /**
     * Registers a provider for the item class it is declared with (its type argument); a
     * provider whose item class cannot be worked out is offered every item.
     */
    public void register(ItemViewProvider<?> provider) {
        register(provider, itemClassOf(provider.getClass()));
    }

    /**
     * Registers a provider for items of the given class (and its subclasses).
     */
    public void register(ItemViewProvider<?> provider, Class<?> itemClass) {
        provider.attach(this);
        // Without a known class, Object is used, so the provider is offered every non-null item.
        itemClasses.add(itemClass == null ? Object.class : itemClass);
        providers.add(provider);
    }

    /**
     * Replaces the shown items and refreshes the list.
     */
    public void setItems(Items items) {
        this.items = items == null ? new Items() : items;
        // RecyclerView throws if notified while it computes a layout; posting defers the refresh
        // until after that pass.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(this::notifyDataSetChanged);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < providers.size(); i++) {
            // The first match wins, so a narrower provider must be registered before a broader one
            // of the same class.
            if (itemClasses.get(i).isInstance(item)
                    && ((ItemViewProvider) providers.get(i)).accept(item, position)) {
                return i;
            }
        }
        // Also reached for null items, since isInstance(null) is always false.
        throw new IllegalStateException("No ItemViewProvider registered for item "
                + (item == null ? "null" : item.getClass().getName()) + " at position " + position);
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context given to the constructor is preferred; the parent's context is used when
        // that one is null.
        Context viewContext = context != null ? context : parent.getContext();
        return providers.get(viewType).onCreateViewHolder(viewContext, LayoutInflater.from(viewContext), parent);
    }

    /**
     * The holder's view type is the index of the provider that created it, so the same provider
     * binds it.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        ((ItemViewProvider) providers.get(holder.getItemViewType())).onBindViewHolder(holder, items.get(position), position);
    }

    /**
     * Resolves the type argument T of ItemViewProvider<T> along the provider's class chain.
     */
    private static Class<?> itemClassOf(Class<?> providerClass) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> current = providerClass;
        // Walks up from the provider class and records, for each generic superclass, what its type
        // parameters are bound to. When an argument is itself a variable already bound lower down,
        // its binding is used instead. For B extends A<String> and A<X> extends
        // ItemViewProvider<X>: X becomes String, then T becomes String.
        while (current != null && current != ItemViewProvider.class) {
            Type superType = current.getGenericSuperclass();
            Class<?> superClass = current.getSuperclass();
            if (superType instanceof ParameterizedType && superClass != null) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] params = superClass.getTypeParameters();
                for (int i = 0; i < params.length && i < args.length; i++) {
                    Type arg = args[i];
                    bound.put(params[i], arg instanceof TypeVariable && bound.containsKey(arg) ? bound.get(arg) : arg);
                }
            }
            current = superClass;
        }
        // The chain ended without reaching ItemViewProvider.
        if (current == null) {
            return Object.class;
        }
        // A raw subclass, or a T that is still a type variable, gives something other than a Class
        // and falls back to Object.
        Type itemType = bound.get(ItemViewProvider.class.getTypeParameters()[0]);
        if (itemType instanceof Class) {
            return (Class<?>) itemType;
        }
        // A parameterized item type such as List<String> registers under its raw class, List.
        if (itemType instanceof ParameterizedType && ((ParameterizedType) itemType).getRawType() instanceof Class) {
            return (Class<?>) ((ParameterizedType) itemType).getRawType();
        }
        return Object.class;
    }
}
