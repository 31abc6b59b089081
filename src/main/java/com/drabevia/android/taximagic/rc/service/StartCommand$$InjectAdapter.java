package com.drabevia.android.taximagic.rc.service;

import com.path.android.jobqueue.JobManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class file injector for com.drabevia.android.taximagic.rc.service.StartCommand
 */
public final class StartCommand$$InjectAdapter extends Binding<StartCommand>
    implements MembersInjector<StartCommand>
{
    // Bindings
    private Binding<JobManager> jobManagerBinding;
    /**
     * Binding for ServerCommand's own members, so superclass injections run as well.
     */
    private Binding<ServerCommand> serverCommandBinding;

    /**
     * Injection adapter constructor.
     **/
    public StartCommand$$InjectAdapter() {
        // Only a members key is given, so this binding injects fields and never constructs
        // instances. false marks it as not a singleton.
        super(null, "members/com.drabevia.android.taximagic.rc.service.StartCommand", false, StartCommand.class);
    }

    /**
     * Requests the bindings needed for injection.
     * @param linker
     *          Source of dependencies
     */
    @Override
    public final void attach(Linker linker) {
        jobManagerBinding = (Binding<JobManager>) linker.requestBinding("com.path.android.jobqueue.JobManager", StartCommand.class, getClass().getClassLoader());
        // The trailing false lets ServerCommand have no injectable members without failing the
        // link.
        serverCommandBinding = (Binding<ServerCommand>) linker.requestBinding("members/com.drabevia.android.taximagic.rc.service.ServerCommand", StartCommand.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Lists all dependencies necessary to call {@link #injectMembers(StartCommand)}.
     *
     * @param getBindings
     *          Set to have injection members bindings to add to
     * @param injectMembersBindings
     *          Set to have bindings for injectable members in this instance, and super types to add to.
     */
    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Both bindings are listed so the linker attaches them before injectMembers is called.
        injectMembersBindings.add(jobManagerBinding);
        injectMembersBindings.add(serverCommandBinding);
    }

    /**
     * Injects the job manager and the members of ServerCommand into {@code object}.
     * @param object
     *          Instance on which injections needs to be performed
     * @see MembersInjector#injectMembers(Object)
     */
    @Override
    public final void injectMembers(StartCommand object) {
        object.jobManager = jobManagerBinding.get();
        // Superclass members are injected after jobManager. Both bindings must have been attached.
        serverCommandBinding.injectMembers(object);
    }
}
