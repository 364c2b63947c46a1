// The Android part of the Maven build; pom.xml runs it (gmavenplus-plugin) in generate-sources.
//  1. Unpacks every resolved AAR (transitive and test-scoped ones too) to target/aar/ and makes
//     Maven use its classes.jar as the artifact's file, so kotlinc, javac and surefire see it.
//  2. Links src/main/res and all AAR res/ with aapt v1 into target/resources.ap_ and writes R
//     classes for the app package, android.extraRPackages and every AAR package.
//  3. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
//  4. Leaves the files listed in compile-excludes.txt out of the Kotlin and Java compilation, and
//     adds the stand-ins in stubs/*/ as source roots.
import java.nio.file.FileSystems
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.plugin.MojoExecutionException

File base = project.basedir
File target = new File(project.build.directory)
def props = project.properties
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')
File appAssets = new File(base, 'src/main/assets')
String frameworkRes = props.getProperty('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
if (!manifest.isFile()) throw new MojoExecutionException("$manifest is missing")
String appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]
List<String> extraPackages = props.getProperty('android.extraRPackages', '').tokenize(':, \n')
if (!new File(frameworkRes).isFile()) throw new MojoExecutionException("$frameworkRes is missing: apt-get install aapt android-framework-res")
long scriptTime = new File(base, 'android.groovy').lastModified()

// ---- 1. AARs -------------------------------------------------------------------------------
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true
def libs = []                                   // [package:, res:, assets:, rTxt:] per AAR
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    File done = new File(dir, '.unpacked')
    if (!done.exists() || done.lastModified() < Math.max(a.file.lastModified(), scriptTime)) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                if (e.name ==~ /libs\/.*\.jar/) log.warn("$a bundles ${e.name}: not put on any class path")
                if (!(e.name in ['classes.jar', 'AndroidManifest.xml', 'R.txt'] || e.name ==~ /(res|assets)\/.*/)) return
                File out = new File(dir, e.name)
                out.parentFile.mkdirs()
                byte[] bytes = zip.getInputStream(e).bytes
                if (e.name ==~ /res\/values[^\/]*\/.*\.xml/) {
                    // aapt v1 knows neither <id name=".."/> nor a format on a redeclared android: attribute
                    String xml = new String(bytes, 'UTF-8')
                        .replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/<attr\b[^>]*name="android:[^"]*"[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
                    bytes = xml.getBytes('UTF-8')
                }
                out.bytes = bytes
            }
        }
        if (!new File(dir, 'classes.jar').exists()) new java.util.jar.JarOutputStream(new FileOutputStream(new File(dir, 'classes.jar'))).close()
        done.text = a.toString()
    }
    a.file = new File(dir, 'classes.jar')       // from here on Maven treats it as a jar
    a.artifactHandler = jarHandler
    File rTxt = new File(dir, 'R.txt')
    libs << [package: (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1],
             res: new File(dir, 'res'), assets: new File(dir, 'assets'), rTxt: rTxt]
}

// ---- 2. Resources ----------------------------------------------------------------------------
List<File> resDirs = ([appRes] + libs*.res).findAll { it.isDirectory() }
// aapt v1 needs an id to exist before a layout refers to it with @id/x (aapt2 does not):
// declare every @+id of every res dir up front.
File idsRes = new File(target, 'aapt/ids-res')
def ids = new TreeSet<String>()
resDirs.each { d -> d.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+id\/([A-Za-z0-9_.]+)/).each { ids << it[1] }
} }
new File(idsRes, 'values').mkdirs()
new File(idsRes, 'values/ids.xml').text = "<resources>\n" + ids.collect { "  <item type=\"id\" name=\"$it\"/>\n" }.join() + "</resources>\n"

File apk = new File(target, 'resources.ap_')
File aaptOut = new File(target, 'aapt'); new File(aaptOut, 'java').mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', frameworkRes]
(resDirs + [idsRes]).each { cmd += ['-S', it] }   // earlier -S wins: app first, then AARs in resolution order
([appAssets] + libs*.assets).findAll { it.isDirectory() }.each { cmd += ['-A', it] }
cmd += ['-F', apk, '-J', new File(aaptOut, 'java'), '--output-text-symbols', aaptOut]
def proc = new ProcessBuilder(cmd*.toString()).redirectErrorStream(true).start()
String aaptLog = proc.inputStream.text
if (proc.waitFor() != 0) throw new MojoExecutionException("aapt failed:\n$aaptLog\n${cmd.join(' ')}")

// R classes written from aapt's R.txt: complete ones for the app and extra packages,
// and for each AAR one with just the symbols of its own R.txt (as the Android Gradle plugin does).
def symbols = new LinkedHashMap<String, String[]>()     // "type name" -> [javaType, type, name, value]
new File(aaptOut, 'R.txt').eachLine { l -> String[] s = l.split(' ', 4); symbols["${s[1]} ${s[2]}".toString()] = s }
File gen = new File(target, 'generated-sources/r')
gen.deleteDir()
def writeR = { String pkg, Collection<String[]> syms ->
    File f = new File(gen, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "package $pkg;\n\npublic final class R {\n"
        syms.groupBy { it[1] }.each { type, list ->
            w << "  public static final class $type {\n"
            list.each { s -> w << "    public static final ${s[0]} ${s[2]} = ${s[3]};\n" }
            w << "  }\n"
        }
        w << "}\n"
    }
}
([appPackage] + extraPackages).unique().each { writeR(it, symbols.values()) }
libs.findAll { it.rTxt.length() > 0 && !(it.package in [appPackage] + extraPackages) }.unique { it.package }.each { lib ->
    writeR(lib.package, lib.rTxt.readLines().findAll { it }.collect { l ->
        String[] s = l.split(' ', 4); symbols["${s[1]} ${s[2]}".toString()]
    }.findAll { it != null })
}

// ---- 3. Robolectric ------------------------------------------------------------------------
File testConfig = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
"""

// ---- 4. compile-excludes.txt ---------------------------------------------------------------
File src = new File(project.build.sourceDirectory)
File excludesFile = new File(base, 'compile-excludes.txt')
def patterns = excludesFile.exists() ? excludesFile.readLines()*.trim().findAll { it && !it.startsWith('#') } : []
def matchers = patterns.collect { FileSystems.default.getPathMatcher("glob:$it") }
def sources = []
src.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name ==~ /.*\.(kt|java)/) sources << it }
// stubs/<what it replaces>/ are extra source roots of the app, all but those in android.stubsOutside
// (the Guava internals, which must stay off the app's and Robolectric's class path)
List<String> stubsOutside = props.getProperty('android.stubsOutside', '').tokenize(':, ')
def stubRoots = (new File(base, 'stubs').listFiles() ?: []).findAll { it.isDirectory() && !(it.name in stubsOutside) }.sort()
def stubSources = []
stubRoots.each { d -> d.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name ==~ /.*\.(kt|java)/) stubSources << it } }
def rel = { File f -> src.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char) }
def (excluded, included) = sources.split { f -> matchers.any { it.matches(java.nio.file.Paths.get(rel(f))) } }
patterns.findAll { p -> !excluded.any { FileSystems.default.getPathMatcher("glob:$p").matches(java.nio.file.Paths.get(rel(it))) } }
        .each { log.warn("compile-excludes.txt: '$it' matches no file") }
// kotlin-maven-plugin compiles every project source root besides its sourceDirs, so src/main/java
// leaves the list: Kotlin gets the files one by one (${android.kotlinSources}) and javac gets
// src/main/java back in pom.xml, with ${android.javaExcludes} (both comma-separated lists).
project.compileSourceRoots.remove(src.path)
project.addCompileSourceRoot(gen.path)
// (Maven's interpolation also turns '$$' into '$' in these paths, so '$$' goes to Kotlin doubled)
props.setProperty('android.kotlinSources', (included + stubSources)*.path.join(',').replace('$$', '$$$$'))
props.setProperty('android.javaRoots', ([src, gen] + stubRoots)*.path.join(','))
// Maven's interpolation turns '$$' into '$', so each '$' goes to javac as the one-character wildcard '?'
props.setProperty('android.javaExcludes', excluded ? excluded.collect { rel(it).replace('$', '?') }.join(',') : 'nothing-is-excluded')
log.info("android.groovy: ${libs.size()} AARs, ${symbols.size()} resources, compiling ${included.size()} of ${sources.size()} source files (${excluded.size()} in compile-excludes.txt) and ${stubSources.size()} stub files")
