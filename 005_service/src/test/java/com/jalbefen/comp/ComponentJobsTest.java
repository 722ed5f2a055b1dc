/*
 * Drives the node, link and registration services end to end through the Spring Boot context
 * against the real database, checking results, counts and the exact refusal messages. Each test
 * works under its own fixed type, so tree and list queries see only that test's rows. Cleanup
 * reads the highest id of both tables before each test and deletes every row above it afterwards,
 * which relies on ids only growing.
 */
package com.jalbefen.comp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.comp.domain.AssemblyPublic;
import com.jalbefen.comp.domain.AssemblyPublicDetail;
import com.jalbefen.comp.func.api.IAssemblyPublicDetailService;
import com.jalbefen.comp.func.api.IAssemblyPublicService;
import com.jalbefen.comp.rpc.api.IAssemblyService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.transaction.TransactionManagerCustomizer;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;

/**
 * Every job of the three services through the application's context on MariaDB. Each test
 * removes the rows it added.
 */
@SpringBootTest
class ComponentJobsTest
{
    /** Read-only transactions are binding here, as on a driver or server that enforces them. */
    @TestConfiguration
    static class ReadOnlyEnforced
    {
        /**
         * With enforceReadOnly on, the auto-configured DataSourceTransactionManager runs SET
         * TRANSACTION READ ONLY for read-only transactions, so a write inside a method marked
         * read-only fails here.
         */
        @Bean
        TransactionManagerCustomizer<DataSourceTransactionManager> enforceReadOnly()
        {
            return manager -> manager.setEnforceReadOnly(true);
        }
    }

    @Autowired
    private IAssemblyPublicService publicService;

    @Autowired
    private IAssemblyPublicDetailService detailService;

    @Autowired
    private IAssemblyService assemblyService;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * JUnit Jupiter makes a new instance for each test by default, so every test gets a fresh
     * value here.
     */
    private final String type = "t" + System.nanoTime();

    private long lastNode, lastLink;

    @BeforeEach
    void mark()
    {
        // coalesce turns the null max of an empty table into 0, so the id mark is still a number
        // and restore then deletes every row.
        lastNode = jdbc.queryForObject("select coalesce(max(id), 0) from assembly_public", Long.class);
        lastLink = jdbc.queryForObject("select coalesce(max(id), 0) from assembly_public_detail", Long.class);
    }

    @AfterEach
    void restore()
    {
        jdbc.update("delete from assembly_public where id > ?", lastNode);
        jdbc.update("delete from assembly_public_detail where id > ?", lastLink);
    }

    /**
     * Inserts a node of this test's type whose name equals its code; callers read the generated id
     * back from the same object, so the insert must fill it in.
     */
    private AssemblyPublic node(Long parentId, String code) throws Exception
    {
        AssemblyPublic node = new AssemblyPublic();
        node.setParentId(parentId);
        node.setFixedType(type);
        node.setCode(code);
        node.setName(code);
        publicService.insertAssemblyPublic(node);
        return node;
    }

    /**
     * Lists this test's links with the given relation id; tests pass null to count every link of
     * the type, relying on a null field to leave that condition out.
     */
    private List<AssemblyPublicDetail> links(String relId)
    {
        AssemblyPublicDetail filter = new AssemblyPublicDetail();
        filter.setFixedType(type);
        filter.setAssemblyRelId(relId);
        return detailService.selectAssemblyPublicDetailList(filter);
    }

    /**
     * Passes on any Exception from job whose message equals message exactly, so a change of
     * wording in the services breaks these tests.
     */
    private static void assertRefused(String message, Executable job)
    {
        assertEquals(message, assertThrows(Exception.class, job).getMessage());
    }

    // IAssemblyPublicService

    @Test
    void treeGroupsNodesOfTheFixedTypeUnderTheirParent() throws Exception
    {
        // One root with two children: the tree holds just the root, with both children listed
        // under "children".
        AssemblyPublic root = node(null, "root");
        node(root.getId(), "a");
        node(root.getId(), "b");
        List<Map<String, Object>> tree = publicService.selectAssemblyPublicTree("{\"fixedType\":\"" + type + "\"}");
        assertEquals(1, tree.size());
        assertEquals(root.getId(), tree.get(0).get("id"));
        assertEquals(2, ((List<?>) tree.get(0).get("children")).size());
    }

    @Test
    void nodesAreFoundByIdAndByFilter() throws Exception
    {
        AssemblyPublic root = node(null, "root");
        node(root.getId(), "a");
        assertEquals("root", publicService.selectAssemblyPublicById(root.getId()).getCode());
        AssemblyPublic filter = new AssemblyPublic();
        filter.setParentId(root.getId());
        assertEquals("a", publicService.selectAssemblyPublicList(filter).get(0).getCode());
    }

    /**
     * Reusing the code root is refused with "编码已经存在" (code already exists); a node with a parent
     * but no fixed type is refused with "固定分类不允许为空" (fixed type must not be empty).
     */
    @Test
    void addingANodeNeedsAFixedTypeUnderAParentAndAFreeCode() throws Exception
    {
        AssemblyPublic root = node(null, "root");
        assertRefused("编码已经存在", () -> node(null, "root"));
        AssemblyPublic untyped = new AssemblyPublic();
        untyped.setParentId(root.getId());
        assertRefused("固定分类不允许为空", () -> publicService.insertAssemblyPublic(untyped));
    }

    /**
     * An update may keep the node's own code, since the rename passes, but taking code b from the
     * other node is refused.
     */
    @Test
    void changingANodeKeepsItsOwnCodeButRefusesAnother() throws Exception
    {
        AssemblyPublic a = node(null, "a");
        node(null, "b");
        a.setName("renamed");
        publicService.updateAssemblyPublic(a);
        assertEquals("renamed", publicService.selectAssemblyPublicById(a.getId()).getName());
        a.setCode("b");
        assertRefused("编码已经存在", () -> publicService.updateAssemblyPublic(a));
    }

    /**
     * The root is refused while it has children and freed once both go in one call returning 2. A
     * link added under root makes a new child node; deleting that node removes the link too, and
     * only then can the root go.
     */
    @Test
    void aNodeIsDeletedOnlyAfterItsChildrenAndTakesItsLink() throws Exception
    {
        AssemblyPublic root = node(null, "root");
        Long[] children = {node(root.getId(), "a").getId(), node(root.getId(), "b").getId()};
        assertRefused("当前分类下存在组件，不允许删除", () -> publicService.deleteAssemblyPublicById(root.getId()));
        assertEquals(2, publicService.deleteAssemblyPublicByIds(children));
        detailService.insertAssemblyPublicDetail(root.getId(), type, "r1", "c1", "n1", null, null);
        AssemblyPublicDetail link = links("r1").get(0);
        assertEquals(1, publicService.deleteAssemblyPublicById(link.getAssemblyPublicId()));
        assertNull(detailService.selectAssemblyPublicDetailById(link.getId()));
        assertEquals(1, publicService.deleteAssemblyPublicById(root.getId()));
    }

    // IAssemblyPublicDetailService

    @Test
    void addedLinkIsFoundByIdByNodeAndByFilter() throws Exception
    {
        // Inserting a link also makes a node under root for it; the link starts in state "01", and
        // the lookup by node id returns a map keyed by property names such as assemblyRelCode.
        AssemblyPublic root = node(null, "root");
        assertEquals(1, detailService.insertAssemblyPublicDetail(root.getId(), type, "r1", "c1", "n1", "http", "/x"));
        AssemblyPublicDetail link = links("r1").get(0);
        assertEquals("01", detailService.selectAssemblyPublicDetailById(link.getId()).getAssemblyState());
        Map<String, Object> byNode = detailService.selectAssemblyPublicDetailByAssemblyPublicId(link.getAssemblyPublicId());
        assertEquals("c1", byNode.get("assemblyRelCode"));
        assertEquals(root.getId(), publicService.selectAssemblyPublicById(link.getAssemblyPublicId()).getParentId());
    }

    /**
     * A fixed type of one space counts as blank. Relation code root clashes with node code root,
     * so the link's own code becomes assembly_ plus seven letters or digits while the relation
     * code is kept; repeating relation id r1 adds nothing and returns 0.
     */
    @Test
    void addingALinkRefusesBlanksRenamesATakenCodeAndSkipsARepeat() throws Exception
    {
        AssemblyPublic root = node(null, "root");
        assertRefused("固定分类不允许为空", () -> detailService.insertAssemblyPublicDetail(root.getId(), " ", "r1", "c1", "n1", null, null));
        assertRefused("组件关联对象名称不允许为空", () -> detailService.insertAssemblyPublicDetail(root.getId(), type, "r1", "c1", "", null, null));
        detailService.insertAssemblyPublicDetail(root.getId(), type, "r1", "root", "n1", null, null);
        AssemblyPublicDetail link = links("r1").get(0);
        assertTrue(link.getAssemblyCode().matches("assembly_[A-Za-z0-9]{7}"));
        assertEquals("root", link.getAssemblyRelCode());
        assertEquals(0, detailService.insertAssemblyPublicDetail(root.getId(), type, "r1", "c2", "n2", null, null));
    }

    /**
     * The second batch fails on its second item, which has no name, and the count stays at 2, so
     * its valid first item r3 was not kept either.
     */
    @Test
    void aBatchIsAddedWholeOrNotAtAll() throws Exception
    {
        AssemblyPublic root = node(null, "root");
        JSONObject batch = new JSONObject().fluentPut("parentId", root.getId()).fluentPut("fixedType", type);
        batch.put("data", JSONArray.parseArray("[{id:'r1',code:'c1',name:'n1'},{id:'r2',code:'c2',name:'n2'}]"));
        detailService.bachInsertAssemblyPublicDetail(batch);
        assertEquals(2, links(null).size());
        batch.put("data", JSONArray.parseArray("[{id:'r3',code:'c3',name:'n3'},{id:'r4',code:'c4'}]"));
        assertRefused("组件关联对象名称不允许为空", () -> detailService.bachInsertAssemblyPublicDetail(batch));
        assertEquals(2, links(null).size());
    }

    /**
     * With assemblyPublicId set, the update changes the link's state and its node's code to c9.
     */
    @Test
    void changingALinkUpdatesItsNodeOrCreatesBoth() throws Exception
    {
        AssemblyPublic root = node(null, "root");
        detailService.insertAssemblyPublicDetail(root.getId(), type, "r1", "c1", "n1", null, null);
        JSONObject change = new JSONObject().fluentPut("fixedType", type).fluentPut("parentId", root.getId())
                .fluentPut("assemblyCode", "c9").fluentPut("assemblyName", "n9").fluentPut("assemblyRelId", "r1")
                .fluentPut("assemblyState", "02").fluentPut("assemblyPublicId", links("r1").get(0).getAssemblyPublicId());
        assertEquals(1, detailService.updateAssemblyPublicDetail(change));
        AssemblyPublicDetail link = links("r1").get(0);
        assertEquals("02", link.getAssemblyState());
        assertEquals("c9", publicService.selectAssemblyPublicById(link.getAssemblyPublicId()).getCode());
        // The lambda's fluentPut leaves assemblyPublicId null in change itself, so the next call
        // also runs without a node id; c9 is already taken, hence the refusal.
        assertRefused("编码已经存在", () -> detailService.updateAssemblyPublicDetail(change.fluentPut("assemblyPublicId", null)));
        // With no node id, a free code c8 and a new relation id r2, the update creates a node and
        // a link, and r1 keeps its single link.
        assertEquals(1, detailService.updateAssemblyPublicDetail(change.fluentPut("assemblyCode", "c8").fluentPut("assemblyRelId", "r2")));
        assertEquals("c8", links("r2").get(0).getAssemblyCode());
        assertEquals(1, links("r1").size());
    }

    /**
     * Three links, each using its relation id as code and name; one call deletes one, the other
     * takes an array and returns the count 2.
     */
    @Test
    void linksAreDeletedByIdAndByIds() throws Exception
    {
        AssemblyPublic root = node(null, "root");
        for (String relId : new String[] {"r1", "r2", "r3"})
        {
            detailService.insertAssemblyPublicDetail(root.getId(), type, relId, relId, relId, null, null);
        }
        assertEquals(1, detailService.deleteAssemblyPublicDetailById(links("r1").get(0).getId()));
        assertEquals(2, detailService.deleteAssemblyPublicDetailByIds(new Long[] {links("r2").get(0).getId(), links("r3").get(0).getId()}));
        assertTrue(links(null).isEmpty());
    }

    /**
     * Links under root use second exactly and first followed by 0; first stays linkable, so the
     * exclusion compares whole ids, not prefixes, and three objects are offered in all.
     */
    @Test
    void linkableObjectsLeaveOutTheWholeIdsLinkedUnderTheNode() throws Exception
    {
        assemblyService.registerAssembly(type, "r1", "c1", "n1", null, null);
        assemblyService.registerAssembly(type, "r2", "c2", "n2", null, null);
        JSONArray listed = assemblyService.selectAssemblyListByFixedType(type);
        String first = listed.getJSONObject(0).getString("id"), second = listed.getJSONObject(1).getString("id");
        AssemblyPublic root = node(null, "root");
        detailService.insertAssemblyPublicDetail(root.getId(), type, first + "0", "c3", "n3", null, null);
        detailService.insertAssemblyPublicDetail(root.getId(), type, second, "c4", "n4", null, null);
        List<String> linkable = detailService.getRelAssemblySelect(type, root.getId().toString()).stream()
                .map(object -> ((JSONObject) object).getString("id")).toList();
        assertEquals(3, linkable.size());
        assertTrue(linkable.contains(first));
    }

    // IAssemblyService

    @Test
    void registeredComponentsAreListedByFixedTypeAndRemoved() throws Exception
    {
        // Each registration returns 1; together they give the type one top node holding one child
        // per component, listed in registration order.
        assertEquals(1, assemblyService.registerAssembly(type, "r1", "c1", "n1", null, null));
        assertEquals(1, assemblyService.registerAssembly(type, "r2", "c2", "n2", null, null));
        List<Map<String, Object>> tree = publicService.selectAssemblyPublicTree("{\"fixedType\":\"" + type + "\"}");
        assertEquals(1, tree.size());
        assertEquals(2, ((List<?>) tree.get(0).get("children")).size());
        JSONArray listed = assemblyService.selectAssemblyListByFixedType(type);
        assertEquals("c2", listed.getJSONObject(1).getString("code"));
        AssemblyPublicDetail filter = new AssemblyPublicDetail();
        filter.setFixedType(type);
        List<AssemblyPublicDetail> registered = assemblyService.selectAssemblyPublicDetailList(filter);
        // The listed ids are the registered links' ids, and deleting one link also removes its
        // node.
        assertEquals(listed.getJSONObject(0).getLong("id"), registered.get(0).getId());
        assertEquals(1, assemblyService.deleteAssemblyPublicDetailById(registered.get(0).getId()));
        assertEquals(1, links(null).size());
        assertNull(publicService.selectAssemblyPublicById(registered.get(0).getAssemblyPublicId()));
    }
}
