/*
 * Looks up a value in an XML asset: fetchToken opens the file from the Application's assets,
 * getNodesList parses it into a DOM and collects elements with the given tag, and findToken copies
 * the value of the first one whose name child matches the token's name. The stream is closed by
 * use, and any exception on this path returns the token unchanged.
 */
package com.garsatia.threeDS2.main.common.utils.parsers

import android.app.Application
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.NodeList
import org.w3c.dom.Text

class XmlParser<T : Token>: XmlParserContract<T> {

    override fun fetchToken(app: Application, fileName: String, token: T, tag: String): T =

        try {

            openFileFromAssets(app, fileName).use { ins ->

                val nodes = getNodesList(ins, tag)

                // findToken changes and returns the very token object passed in.
                findToken(nodes, token)
            }

        } catch (e: Exception) {
            token
        }

    /**
     * Find the node whose "name" child element equals token.name.
     * Once found, gets the value from the inner nodes and store its values into the token object
     */
    override fun findToken(nodes: NodeList, token: T): T {

        for (i in 0 until nodes.length) {
            val node = nodes.item(i)

            val element = node as Element
            val nameNode = element.getElementsByTagName("name")
            val valueNode = element.getElementsByTagName("value")
            // An element without a text first child under name makes this throw.
            val name = (nameNode.item(0).firstChild as Text).data

            if (name == token.name) {
                token.value = (valueNode.item(0).firstChild as Text).data
                // Stops at the first match, so later elements with the same name are ignored.
                break
            }
        }

        return token
    }

    override fun getNodesList(stream: InputStream, tag: String): NodeList {

        val dbFactory = DocumentBuilderFactory.newInstance()
        val dBuilder = dbFactory.newDocumentBuilder()

        val doc = dBuilder.parse(stream)

        return doc.getElementsByTagName(tag)
    }

    override fun openFileFromAssets(app: Application, fileName: String): InputStream =
        app.assets.open(fileName)

}
