/*
 * Runs one of three bundled bodies, chosen by selector, on an untyped target that each branch
 * casts to the type it needs. Selector 0 switches a MainViewModel to the address search screen.
 * Selector 1 lists the roots of a ClasspathRoot's class loader: directories first, then jar
 * archives. Any other selector hands the target, as a list, to Handshake.Companion.b. A target of
 * the wrong type fails with ClassCastException.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.MainViewState
import filesystem.APathRoot
import filesystem.FileUrlHelper
import okhttp3.Handshake
import resourcefs.ArchiveResolver
import resourcefs.ClasspathRoot
import resourcefs.JarScanner
import java.io.File
import java.net.URI

class ClasspathScanFunction(
    val target: Any?,
    val selector: Int,
) : () -> Any? {
    // Runs one of several bundled function bodies, chosen by selector.
    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                MainViewModel.Companion
                // The new state is passed straight to switchToState; the branch's value is
                // whatever that call returns.
                var stateToSwitch = MainViewState.ShowAddressSearchScreen()
                (target as MainViewModel).switchToState(stateToSwitch)
            }

            1 -> {
                val selfClasspathRoot = target as ClasspathRoot
                val classLoader: ClassLoader = selfClasspathRoot.loader
                val resources = mutableListOf<Pair<APathRoot, FileUrlHelper>>()
                // Asking for the empty resource name yields one URL per classpath root; only file:
                // URLs are directories on disk, so other protocols are skipped.
                for (dirUrl in classLoader.getResources("").toList()) {
                    if (dirUrl.protocol == "file") {
                        resources.add(selfClasspathRoot.owner to FileUrlHelper.converter.toFileEntry(File(dirUrl.toURI())))
                    }
                }
                val resources2 = mutableListOf<Pair<APathRoot, FileUrlHelper>>()
                // Each jar whose manifest is visible to the loader yields a URL such as
                // jar:file:/libs/a.jar!/META-INF/MANIFEST.MF.
                for (jarUrl in classLoader.getResources("META-INF/MANIFEST.MF").toList()) {
                    val jarUrlLine = jarUrl.toString()
                    val bang = jarUrlLine.indexOf("!")
                    if (jarUrlLine.startsWith("jar:file:") && bang != -1) {
                        // For that example, cutting after "jar:" and before the "!" leaves
                        // file:/libs/a.jar, which becomes the archive's File.
                        val jarFile = File(URI.create(jarUrlLine.substring("jar:".length, bang)))
                        resources2.add(ArchiveResolver.resolve(FileUrlHelper.converter.toFileEntry(jarFile), selfClasspathRoot.owner, JarScanner()) to ClasspathRoot.EMPTY)
                    }
                }
                // Directory entries come before jar entries in the combined list.
                resources + resources2
            }

            else -> {
                Handshake.Companion.b(target as List<*>)
            }
        }
    }
}
